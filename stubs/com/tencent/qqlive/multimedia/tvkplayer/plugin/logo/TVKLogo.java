// Stand-in for the video player SDK (not served): one logo image to draw over the video.
package com.tencent.qqlive.multimedia.tvkplayer.plugin.logo;

public class TVKLogo {
    private int id;
    private int x;
    private int y;
    private int width;
    private int height;
    private int alpha;
    private String md5 = "";
    private String url = "";
    private String filePath = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }


    /**
     * Shown unless the server turned it off.
     */
    public boolean isShow() {
        return show;
    }

    private boolean show = true;
}
