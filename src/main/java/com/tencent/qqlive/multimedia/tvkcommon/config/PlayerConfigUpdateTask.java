/*
 * Runs one player config refresh on whichever thread executes it.
 */
package com.tencent.qqlive.multimedia.tvkcommon.config;

final class PlayerConfigUpdateTask implements Runnable {
    @Override
    public final void run() {
        ConfigProcess.updatePlayerConfig();
    }
}
