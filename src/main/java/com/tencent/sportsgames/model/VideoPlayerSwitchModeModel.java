package com.tencent.sportsgames.model;

/**
 * One source (definition) a video player can switch to: its shown name and its address.
 */
public class VideoPlayerSwitchModeModel {
    private String name;
    private String url;

    public VideoPlayerSwitchModeModel(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    /**
     * ArrayAdapter shows toString, so a list of sources shows their names.
     */
    @Override
    public String toString() {
        return name;
    }
}
