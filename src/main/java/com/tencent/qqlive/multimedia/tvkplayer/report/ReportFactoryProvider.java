/*
 * Static entry points, each returning a new instance of one ReportFactory subclass. Nothing is
 * cached, so every call makes a fresh factory.
 */
package com.tencent.qqlive.multimedia.tvkplayer.report;

public class ReportFactoryProvider {
    public static ReportFactory createDefaultFactory() {
        return new DefaultReportFactory();
    }

    public static ReportFactory createBossFactory() {
        return new BossReportFactory();
    }

    public static ReportFactory createPrivateFactory() {
        return new PrivateReportFactory();
    }
}
