/*
 * A Weex screen whose behaviour is all inherited from WeexActivity.
 */
package com.tencent.sportsgames.weex.activity;

import com.tencent.sportsgames.weex.base.WeexActivity;

public class QADetailActivity extends WeexActivity {
}
