// Stand-in for the video player SDK (not served): a dynamic logo's timeline of scenes.
package com.tencent.qqlive.multimedia.tvkplayer.plugin.logo;

import java.util.ArrayList;

public class LogoConfig {

    /**
     * One logo shown from inTime to outTime, with the view it is shown in.
     */
    public static class LogoScene {
        private int start;
        private int end;
        private int inTime;
        private int outTime;
        private TVKLogo logo;
        private LogoImageView imageView;
    
        public int getStart() {
            return start;
        }
    
        public void setStart(int start) {
            this.start = start;
        }
    
        public int getEnd() {
            return end;
        }
    
        public void setEnd(int end) {
            this.end = end;
        }
    
        public int getInTime() {
            return inTime;
        }
    
        public void setInTime(int inTime) {
            this.inTime = inTime;
        }
    
        public int getOutTime() {
            return outTime;
        }
    
        public void setOutTime(int outTime) {
            this.outTime = outTime;
        }
    
        public TVKLogo getLogo() {
            return logo;
        }
    
        public void setLogo(TVKLogo logo) {
            this.logo = logo;
        }
    
        public LogoImageView getImageView() {
            return imageView;
        }
    
        public void setImageView(LogoImageView imageView) {
            this.imageView = imageView;
        }
    
    }

    private final ArrayList<LogoScene> scenes = new ArrayList<>();

    public ArrayList<LogoScene> getScenes() {
        return scenes;
    }

    public void addScene(LogoScene scene) {
        scenes.add(scene);
    }

    private int runMode;
    private int duration;
    private int start;
    private int referenceWidth;
    private int repeat;

    public int getRunMode() {
        return runMode;
    }

    public void setRunMode(int runMode) {
        this.runMode = runMode;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getReferenceWidth() {
        return referenceWidth;
    }

    public void setReferenceWidth(int referenceWidth) {
        this.referenceWidth = referenceWidth;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

}
