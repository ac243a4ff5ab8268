// Stand-in for the video player SDK (not served): a destination of a player's reports.
package com.tencent.qqlive.multimedia.tvkplayer.report;

public interface ReportSink {
}
