package com.tencent.sportsgames.weex.activity;

import com.tencent.sportsgames.weex.base.WeexActivity;

/**
 * 直播相关
 */
public class LiveDetailPageActivity extends WeexActivity {
}
