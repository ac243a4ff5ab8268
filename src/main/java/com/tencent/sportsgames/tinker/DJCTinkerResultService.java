package com.tencent.sportsgames.tinker;

import android.os.Handler;
import android.os.Looper;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;

/**
 * Receives the result of a patch install (TinkerManager.installTinker) and shows it in a toast on
 * the main thread.
 */
public class DJCTinkerResultService extends DefaultTinkerResultService {

    @Override
    public void onPatchResult(PatchResult result) {
        if (result == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new PatchResultToastTask(this, result));
    }
}
