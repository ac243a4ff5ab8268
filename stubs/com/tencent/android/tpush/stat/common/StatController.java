// Stand-in for the push SDK's statistics store: it counts nothing here, so there is nothing to
// flush, commit or save.
package com.tencent.android.tpush.stat.common;

import android.content.Context;

public class StatController {
    private static final StatController INSTANCE = new StatController();

    public static StatController getInstance(Context context) {
        return INSTANCE;
    }

    public void flush() {
    }

    public void commit() {
    }

    public void saveState() {
    }
}
