package com.tencent.sportsgames.tinker.report;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultLoadReporter;

/**
 * The app's Tinker load reporter, installed by TinkerManager.installTinker.
 */
public class DJCLoadReporter extends DefaultLoadReporter {
    public DJCLoadReporter(Context context) {
        super(context);
    }
}
