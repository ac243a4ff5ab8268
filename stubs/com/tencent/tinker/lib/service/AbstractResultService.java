// Stand-in for Tinker's patch result service (not served by any registry): it hands the
// PatchResult that its start intent carries to onPatchResult.
package com.tencent.tinker.lib.service;

import android.app.IntentService;
import android.content.Intent;

public abstract class AbstractResultService extends IntentService {
    public static final String RESULT_EXTRA = "result_extra";

    public AbstractResultService() {
        super("TinkerResultService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && intent.getSerializableExtra(RESULT_EXTRA) instanceof PatchResult) {
            onPatchResult((PatchResult) intent.getSerializableExtra(RESULT_EXTRA));
        }
    }

    public abstract void onPatchResult(PatchResult result);
}
