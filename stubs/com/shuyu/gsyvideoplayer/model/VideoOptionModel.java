// Stand-in for GSYVideoPlayer (not served): one option for the player core (category, name, value).
// This stand-in plays through android.media.MediaPlayer, which takes no such options.
package com.shuyu.gsyvideoplayer.model;

public class VideoOptionModel {
    int category;
    String name;
    int valueInt;

    public VideoOptionModel(int category, String name, int value) {
        this.category = category;
        this.name = name;
        this.valueInt = value;
    }
}
