/*
 * Represents an image picked for a post by its image id and sdcard path, with a selection flag.
 */
package com.tencent.sportsgames.model;

import java.io.Serializable;

public class WriteTrendsImg implements Serializable {

    public WriteTrendsImg(int imgID, String sdcardPath) {
        this.imgID = imgID;
        this.sdcardPath = sdcardPath;
    }

    public WriteTrendsImg(int imgID, String sdcardPath,boolean isSeleted) {
        this.imgID = imgID;
        this.sdcardPath = sdcardPath;
        this.isSeleted=isSeleted;
    }

    /**
     * With this constructor imgID stays 0 and isSeleted stays false.
     */
    public WriteTrendsImg(String sdcardPath) {
        this.sdcardPath = sdcardPath;
    }

    public int imgID;
    public String sdcardPath;

    public boolean isSeleted=false;

    /**
     * Equality depends only on sdcardPath and ignores imgID and isSeleted, so list calls such as
     * contains or remove match by path alone; a null sdcardPath on this object throws
     * NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        WriteTrendsImg other = (WriteTrendsImg) obj;
        return sdcardPath.equals(other.sdcardPath);
    }
}
