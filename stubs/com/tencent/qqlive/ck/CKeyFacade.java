// Stand-in for the video player SDK's request key generator (not served): keys are made by native
// code that can't be had; it only keeps the guid it is started with.
package com.tencent.qqlive.ck;

import android.content.Context;

public class CKeyFacade {
    private static final CKeyFacade INSTANCE = new CKeyFacade();
    private String guid;

    public static CKeyFacade instance() {
        return INSTANCE;
    }

    public void init(Context context, String guid) {
        this.guid = guid;
    }
}
