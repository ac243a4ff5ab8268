/*
 * JSON body for one video player event; plat and moduleName keep their defaults.
 */
package com.tencent.sportsgames.module.monitor;

public class VideoPlayerReportInfo {
    public String plat = "android";
    public String moduleName = "player";
    public String eventKey;
    public String funcName;
    public String startTime;
    public String endTime;
    public String duration;
    public String version;
    public String screen;
    public String userAgent;
    public Extends exts;

    /**
     * Non-static inner class, so an instance needs an outer object, as in reportInfo.new
     * Extends().
     */
    public class Extends {
        public String ext1;
        public String ext2;
        public String ext3;
        public String ext4;
        public String ext5;
    }
}
