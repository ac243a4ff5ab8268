// Stand-in for the video player SDK (not served): what the video-info server told of a video: its
// definitions, duration, size, preview limits, subtitles and audio tracks.
package com.tencent.qqlive.multimedia.tvkplayer.api;

import java.util.ArrayList;
import java.util.List;

public class TVKNetVideoInfo {

    public static class DefnInfo {
        private final String defn;
        private final String defnName;
        private int defnId;
        private long fileSize;
        private int videoCodec;
        private int audioCodec;
        private int hdr10EnHance;
        private int drm;

        public DefnInfo(String defn, String defnName) {
            this.defn = defn;
            this.defnName = defnName;
        }

        public String getDefn() {
            return defn;
        }

        public String getDefnName() {
            return defnName;
        }

        public int getDefnId() {
            return defnId;
        }

        public long getFileSize() {
            return fileSize;
        }

        public int getVideoCodec() {
            return videoCodec;
        }

        public int getAudioCodec() {
            return audioCodec;
        }

        public int getHdr10EnHance() {
            return hdr10EnHance;
        }

        public int getDrm() {
            return drm;
        }
    }

    public static class SubTitle {
        private final String mLang;
        private String mKeyId = "";
        private final List<String> urlList = new ArrayList<>();

        public SubTitle(String lang) {
            mLang = lang;
        }

        public String getmLang() {
            return mLang;
        }

        public String getmKeyId() {
            return mKeyId;
        }

        public List<String> getUrlList() {
            return urlList;
        }
    }

    public static class AudioTrackInfo {
        private final String audioTrack;
        private String audioPlayUrl = "";
        private final ArrayList<String> audioUrlList = new ArrayList<>();
        private String keyId = "";
        private int audioType;
        private long audioPrePlayTime;

        public AudioTrackInfo(String audioTrack) {
            this.audioTrack = audioTrack;
        }

        public String getAudioTrack() {
            return audioTrack;
        }

        public String getAudioPlayUrl() {
            return audioPlayUrl;
        }

        public ArrayList<String> getAudioUrlList() {
            return audioUrlList;
        }

        public String getKeyId() {
            return keyId;
        }

        public int getAudioType() {
            return audioType;
        }

        public long getAudioPrePlayTime() {
            return audioPrePlayTime;
        }
    }

    protected String vid = "";
    protected DefnInfo curDefinition;
    protected ArrayList<DefnInfo> definitionList = new ArrayList<>();
    protected ArrayList<SubTitle> subTitleList = new ArrayList<>();
    protected ArrayList<AudioTrackInfo> audioTrackList = new ArrayList<>();
    protected SubTitle curSubtitle;
    protected AudioTrackInfo curAudioTrack;
    protected long duration;
    protected long fileSize;
    protected int st;
    protected int exem;
    protected int payCh;
    protected String testId = "";
    protected boolean hevc;
    protected long prePlayTime;
    protected long prePlayStartPos;
    protected long prePlayEndPos;
    protected long playBackStart;

    public String getVid() {
        return vid;
    }

    public DefnInfo getCurDefinition() {
        return curDefinition;
    }

    public ArrayList<DefnInfo> getDefinitionList() {
        return definitionList;
    }

    /**
     * In seconds.
     */
    public long getDuration() {
        return duration;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getSt() {
        return st;
    }

    public int getExem() {
        return exem;
    }

    public int getPayCh() {
        return payCh;
    }

    public String getTestId() {
        return testId;
    }

    public boolean isHevc() {
        return hevc;
    }

    public long getPrePlayTime() {
        return prePlayTime;
    }

    public long getPrePlayStartPos() {
        return prePlayStartPos;
    }

    public void setPrePlayStartPos(long pos) {
        prePlayStartPos = pos;
    }

    public long getPrePlayEndPos() {
        return prePlayEndPos;
    }

    public void setPrePlayEndPos(long pos) {
        prePlayEndPos = pos;
    }

    public long getPlayBackStart() {
        return playBackStart;
    }

    public ArrayList<SubTitle> getSubTitleList() {
        return subTitleList;
    }

    public SubTitle getSubIndex(String lang) {
        for (SubTitle subTitle : subTitleList) {
            if (subTitle.getmLang().equals(lang)) {
                return subTitle;
            }
        }
        return null;
    }

    public SubTitle getCurSubtitle() {
        return curSubtitle;
    }

    public void setCurSubtitle(SubTitle subTitle) {
        curSubtitle = subTitle;
    }

    public AudioTrackInfo getCurAudioTrack() {
        return curAudioTrack;
    }

    public void setCurAudioTrack(AudioTrackInfo audioTrack) {
        curAudioTrack = audioTrack;
    }

    public AudioTrackInfo getAudioTrackByTrackName(String name) {
        for (AudioTrackInfo track : audioTrackList) {
            if (track.getAudioTrack().equals(name)) {
                return track;
            }
        }
        return null;
    }
}
