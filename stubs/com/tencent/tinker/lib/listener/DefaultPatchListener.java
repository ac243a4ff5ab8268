// Stand-in for Tinker's default patch listener (not served by any registry): it refuses every
// patch, since the stand-in applies none.
package com.tencent.tinker.lib.listener;

import android.content.Context;

public class DefaultPatchListener implements PatchListener {
    protected final Context context;

    public DefaultPatchListener(Context context) {
        this.context = context;
    }

    @Override
    public int onPatchReceived(String path) {
        return -1;
    }
}
