// Stand-in for Bugly Beta (com.tencent.bugly.beta): what a patch download and apply report.
package com.tencent.bugly.beta.interfaces;

public interface BetaPatchListener {
    void onPatchReceived(String patchFile);

    void onDownloadReceived(long savedLength, long totalLength);

    void onDownloadSuccess(String message);

    void onDownloadFailure(String message);

    void onApplySuccess(String message);

    void onApplyFailure(String message);

    void onPatchRollback();
}
