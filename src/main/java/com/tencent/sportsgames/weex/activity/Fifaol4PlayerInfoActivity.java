/*
 * No overrides or fields; this activity is WeexActivity under another name.
 */
package com.tencent.sportsgames.weex.activity;

import com.tencent.sportsgames.weex.base.WeexActivity;

public class Fifaol4PlayerInfoActivity extends WeexActivity {
}
