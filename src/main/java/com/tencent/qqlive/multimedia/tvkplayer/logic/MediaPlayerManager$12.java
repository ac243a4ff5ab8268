/*
 * Supplies the ExtraReport download speed by calling the owning manager's getDownloadSpeed with
 * argument 2 and returning the value unchanged.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkplayer.report.ExtraReport;

class MediaPlayerManager$12 implements ExtraReport.Listener {
    final MediaPlayerManager manager;

    MediaPlayerManager$12(MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public int onReportDownloadSpeed() {
        return this.manager.getDownloadSpeed(2);
    }
}
