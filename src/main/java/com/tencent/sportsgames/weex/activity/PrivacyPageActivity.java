/*
 * WeexActivity subclass with one onCreate override that only forwards to the base class.
 */
package com.tencent.sportsgames.weex.activity;

import android.os.Bundle;

import com.tencent.sportsgames.weex.base.WeexActivity;

/**
*@Description:隐私设置页面activity
*/
public class PrivacyPageActivity extends WeexActivity{

    /**
     * Adds no steps, so creation behaves as in WeexActivity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
