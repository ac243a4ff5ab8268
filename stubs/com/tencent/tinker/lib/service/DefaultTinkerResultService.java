// Stand-in for Tinker's default result service (not served by any registry): app result
// services extend it.
package com.tencent.tinker.lib.service;

public class DefaultTinkerResultService extends AbstractResultService {
    @Override
    public void onPatchResult(PatchResult result) {
    }
}
