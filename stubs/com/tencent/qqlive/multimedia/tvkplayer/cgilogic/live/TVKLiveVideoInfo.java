// Stand-in for the video player SDK (not served): a live stream's info from the video-info server.
package com.tencent.qqlive.multimedia.tvkplayer.cgilogic.live;

import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.logo.TVKLogo;

import java.util.ArrayList;

public class TVKLiveVideoInfo extends TVKNetVideoInfo {

    /**
     * A logo that changes by scene over the stream.
     */
    public static class DynamicsLogo {
        public static class Scenes {
            private int start;
            private int end;
            private int inTime;
            private int outTime;
            private TVKLogo logo;

            public int getStart() {
                return start;
            }

            public int getEnd() {
                return end;
            }

            public int getInTime() {
                return inTime;
            }

            public int getOutTime() {
                return outTime;
            }

            public TVKLogo getLogo() {
                return logo;
            }
        }

        private final ArrayList<Scenes> scenes = new ArrayList<>();
        private int duration;
        private int runMode;
        private int repeat;
        private int referenceWidth;
        private int start;

        public int getDuration() {
            return duration;
        }

        public int getRunMode() {
            return runMode;
        }

        public int getRepeat() {
            return repeat;
        }

        public int getReferenceWidth() {
            return referenceWidth;
        }

        public int getStart() {
            return start;
        }

        public ArrayList<Scenes> getScenes() {
            return scenes;
        }
    }

    private String[] backupUrls;
    private int cdnId;
    private Object dynamicLogoInfo;
    private DynamicsLogo dynamicsLogo;
    private int errModule;
    private int iretDetailCode;
    private int isPay;
    private ArrayList<TVKLogo> logoList;
    private int needPay;
    private int originalLogoX;
    private int originalLogoY;
    private int originalLogoWidth;
    private int originalLogoHeight;
    private int originalLogoShow;
    private String playUrl = "";
    private int prePlayCountPerDay;
    private Object previewInfo;
    private int retCode;

    public String[] getBackupUrls() {
        return backupUrls;
    }

    public int getCdnId() {
        return cdnId;
    }

    public Object getDynamicLogoInfo() {
        return dynamicLogoInfo;
    }

    public DynamicsLogo getDynamicsLogo() {
        return dynamicsLogo;
    }

    public int getErrModule() {
        return errModule;
    }

    public int getIretDetailCode() {
        return iretDetailCode;
    }

    public int getIsPay() {
        return isPay;
    }

    public ArrayList<TVKLogo> getLogoList() {
        return logoList;
    }

    public int getNeedPay() {
        return needPay;
    }

    public int getOriginalLogoX() {
        return originalLogoX;
    }

    public int getOriginalLogoY() {
        return originalLogoY;
    }

    public int getOriginalLogoWidth() {
        return originalLogoWidth;
    }

    public int getOriginalLogoHeight() {
        return originalLogoHeight;
    }

    public int getOriginalLogoShow() {
        return originalLogoShow;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getPrePlayCountPerDay() {
        return prePlayCountPerDay;
    }

    public Object getPreviewInfo() {
        return previewInfo;
    }

    public int getRetCode() {
        return retCode;
    }

}
