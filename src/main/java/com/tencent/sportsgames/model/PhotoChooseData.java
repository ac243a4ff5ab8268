package com.tencent.sportsgames.model;

/**
 * One picture of the media store as PhotoChooseActivity lists it.
 */
public class PhotoChooseData {
    public int id;
    public String filePath;

    public PhotoChooseData(int id, String filePath) {
        this.id = id;
        this.filePath = filePath;
    }
}
