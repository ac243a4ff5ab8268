/*
 * Empty subclass; all of its behavior is inherited from WeexActivity.
 */
package com.tencent.sportsgames.weex.activity;

import com.tencent.sportsgames.weex.base.WeexActivity;

public class MyTaskActivity extends WeexActivity {
}
