// Stand-in for Tinker's default patch reporter (not served by any registry): app reporters
// extend it.
package com.tencent.tinker.lib.reporter;

import android.content.Context;

public class DefaultPatchReporter implements PatchReporter {
    protected final Context context;

    public DefaultPatchReporter(Context context) {
        this.context = context;
    }
}
