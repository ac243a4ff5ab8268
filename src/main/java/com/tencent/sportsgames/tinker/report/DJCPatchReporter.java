package com.tencent.sportsgames.tinker.report;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultPatchReporter;

/**
 * The app's Tinker patch reporter, installed by TinkerManager.installTinker.
 */
public class DJCPatchReporter extends DefaultPatchReporter {
    public DJCPatchReporter(Context context) {
        super(context);
    }
}
