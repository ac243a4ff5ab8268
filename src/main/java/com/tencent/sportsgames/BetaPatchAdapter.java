/*
 * Receives the Bugly Beta patch events: patch received, download progress, download success or
 * failure, apply success or failure, and rollback. Every callback has an empty body, so the events
 * are accepted and ignored. The application object is kept in a field that no method reads.
 */
package com.tencent.sportsgames;

import com.tencent.bugly.beta.interfaces.BetaPatchListener;

final class BetaPatchAdapter implements  BetaPatchListener {
    final SportsGamesApplicationLike applicationLike;

    BetaPatchAdapter(SportsGamesApplicationLike applicationLike) {
        this.applicationLike = applicationLike;
    }

    @Override
    public final void onPatchReceived(String patchFile) {
    }

    @Override
    public final void onDownloadReceived(long savedLength, long totalLength) {
    }

    @Override
    public final void onDownloadSuccess(String message) {
    }

    @Override
    public final void onDownloadFailure(String message) {
    }

    @Override
    public final void onApplySuccess(String message) {
    }

    @Override
    public final void onApplyFailure(String message) {
    }

    @Override
    public final void onPatchRollback() {
    }
}
