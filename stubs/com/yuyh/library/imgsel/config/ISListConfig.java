// Stand-in for the yuyh image selector (com.yuyh.imgsel:library), which no registry serves here:
// what the picture list lets the user do; built by its Builder, handed to ISListActivity.
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

public class ISListConfig implements Serializable {
    public boolean multiSelect = true;
    public boolean rememberSelected = true;
    public int maxNum = 9;
    public boolean needCamera = true;
    public boolean needCrop;
    public boolean needSelectGif;
    public int aspectX = 1, aspectY = 1, outputX = 400, outputY = 400;
    public String title = "图片";
    public String btnText = "确定";
    public String allImagesText = "所有图片";

    public static class Builder {
        private final ISListConfig config = new ISListConfig();

        public Builder multiSelect(boolean multiSelect) { config.multiSelect = multiSelect; return this; }
        public Builder rememberSelected(boolean remember) { config.rememberSelected = remember; return this; }
        public Builder maxNum(int maxNum) { config.maxNum = maxNum; return this; }
        public Builder needCamera(boolean needCamera) { config.needCamera = needCamera; return this; }
        public Builder needCrop(boolean needCrop) { config.needCrop = needCrop; return this; }
        public Builder needSelectGif(boolean needSelectGif) { config.needSelectGif = needSelectGif; return this; }

        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            config.aspectX = aspectX;
            config.aspectY = aspectY;
            config.outputX = outputX;
            config.outputY = outputY;
            return this;
        }

        public ISListConfig build() {
            return config;
        }
    }
}
