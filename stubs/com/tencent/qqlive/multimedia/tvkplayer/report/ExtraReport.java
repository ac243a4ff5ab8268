// Stand-in for the video player SDK (not served): a report that also asks for the download speed.
package com.tencent.qqlive.multimedia.tvkplayer.report;

public interface ExtraReport {
    interface SpeedProvider {
        int getSpeed();
    }

    void setSpeedProvider(SpeedProvider provider);
}
