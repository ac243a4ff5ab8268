/*
 * Runs one ad config refresh on whichever thread executes it.
 */
package com.tencent.qqlive.multimedia.tvkcommon.config;

final class AdConfigUpdateTask implements Runnable {
    @Override
    public final void run() {
        ConfigProcess.updateAdConfig();
    }
}
