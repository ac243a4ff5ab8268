/*
 * WeexActivity subclass with a single onCreate override that defers to super.
 */
package com.tencent.sportsgames.weex.activity;

import android.os.Bundle;

import com.tencent.sportsgames.weex.base.WeexActivity;

public class NfsolCarDataListActivity extends WeexActivity {
    /**
     * Forwards the saved state to super and does nothing else.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
