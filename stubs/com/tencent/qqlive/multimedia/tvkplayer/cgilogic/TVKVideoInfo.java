// Stand-in for the video player SDK (not served): a VOD video's info from the video-info server.
package com.tencent.qqlive.multimedia.tvkplayer.cgilogic;

import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.logo.TVKLogo;

import java.util.ArrayList;

public class TVKVideoInfo extends TVKNetVideoInfo {
    private int cdnId;
    private String ckc = "";
    private int dlType;
    private int downloadType;
    private int drmType;
    private int encType;
    private int startPos;
    private int endPos;
    private int width;
    private int height;
    private int iiInfo;
    private int limit;
    private ArrayList<TVKLogo> logoList;
    private String logoString = "";
    private Object payInfo;
    private String sessionId = "";
    private int status;
    private int streamType;
    private String videoLogoUrl = "";
    private int videoType;
    private int vodType;
    private String vrInfo = "";
    private int originalLogoX;
    private int originalLogoY;
    private int originalLogoWidth;
    private int originalLogoHeight;
    private boolean originalLogoShow;

    public int getCdnId() {
        return cdnId;
    }

    public String getCkc() {
        return ckc;
    }

    public int getDlType() {
        return dlType;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public int getDrmType() {
        return drmType;
    }

    public int getEncType() {
        return encType;
    }

    public int getStartPos() {
        return startPos;
    }

    public int getEndPos() {
        return endPos;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getIiInfo() {
        return iiInfo;
    }

    public int getLimit() {
        return limit;
    }

    public ArrayList<TVKLogo> getLogoList() {
        return logoList;
    }

    public String getLogoString() {
        return logoString;
    }

    public Object getPayInfo() {
        return payInfo;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getStatus() {
        return status;
    }

    public int getStreamType() {
        return streamType;
    }

    public String getVideoLogoUrl() {
        return videoLogoUrl;
    }

    public int getVideoType() {
        return videoType;
    }

    public int getVodType() {
        return vodType;
    }

    public String getVrInfo() {
        return vrInfo;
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

    public boolean getOriginalLogoShow() {
        return originalLogoShow;
    }


    public int getVideoWidth() {
        return width;
    }

    public int getVideoHeight() {
        return height;
    }
}
