// Stand-in for Tinker's default load reporter (not served by any registry): app reporters
// extend it.
package com.tencent.tinker.lib.reporter;

import android.content.Context;

public class DefaultLoadReporter implements LoadReporter {
    protected final Context context;

    public DefaultLoadReporter(Context context) {
        this.context = context;
    }
}
