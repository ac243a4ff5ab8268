// Stand-in for Tinker's runtime (not served by any registry): keeps what the app installs into
// it; it loads and applies no patch.
package com.tencent.tinker.lib.tinker;

import android.content.Context;

import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;

public class Tinker {
    private static Tinker sInstance;
    final Context context;
    LoadReporter loadReporter;
    PatchReporter patchReporter;
    PatchListener listener;
    boolean installed;

    private Tinker(Context context) {
        this.context = context;
    }

    public static synchronized Tinker with(Context context) {
        if (sInstance == null) {
            sInstance = new Tinker(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    /** No patch is ever loaded here. */
    public boolean isTinkerLoaded() {
        return false;
    }
}
