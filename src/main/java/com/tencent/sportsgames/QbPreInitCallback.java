/*
 * Pre-init callback for the QbSdk web core. Both methods are empty, so neither completion event
 * triggers any action.
 */
package com.tencent.sportsgames;

import com.tencent.smtt.sdk.QbSdk;

final class QbPreInitCallback implements QbSdk.PreInitCallback {
    final SportsGamesApplicationLike applicationLike;

    QbPreInitCallback(SportsGamesApplicationLike applicationLike) {
        this.applicationLike = applicationLike;
    }

    public final void onCoreInitFinished() {
    }

    public final void onViewInitFinished(boolean loaded) {
    }
}
