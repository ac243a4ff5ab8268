/*
 * WeexActivity subclass with a single pass-through onCreate override.
 */
package com.tencent.sportsgames.weex.activity;

import android.os.Bundle;

import com.tencent.sportsgames.weex.base.WeexActivity;

public class ThemeDetailPageActivity extends WeexActivity {
    /**
     * Only calls super, so creation is identical to WeexActivity's.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
