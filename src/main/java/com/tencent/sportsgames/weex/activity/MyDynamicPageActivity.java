package com.tencent.sportsgames.weex.activity;

import com.tencent.sportsgames.weex.base.WeexActivity;

/**
 * 我的动态
 */
public class MyDynamicPageActivity extends WeexActivity {
}
