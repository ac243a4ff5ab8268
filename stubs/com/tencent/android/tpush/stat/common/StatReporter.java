// Stand-in for the push SDK's statistics upload: there is no statistics server here.
package com.tencent.android.tpush.stat.common;

public class StatReporter {
    public static void report() {
    }
}
