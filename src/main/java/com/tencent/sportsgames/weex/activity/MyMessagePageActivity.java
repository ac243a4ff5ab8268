/*
 * WeexActivity subclass whose only code is a pass-through onCreate override.
 */
package com.tencent.sportsgames.weex.activity;

import android.os.Bundle;

import com.tencent.sportsgames.weex.base.WeexActivity;

/**
 * 消息中心
 */
public class MyMessagePageActivity extends WeexActivity {
    /**
     * Only calls super, so creation runs exactly as in WeexActivity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
