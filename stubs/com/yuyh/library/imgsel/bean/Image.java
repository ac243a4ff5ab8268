// Stand-in for the yuyh image selector (com.yuyh.imgsel:library), which no registry serves here:
// one picture of the device's media store.
package com.yuyh.library.imgsel.bean;

public class Image {
    public String path;
    public String name;
    public long time;

    public Image() {
    }

    public Image(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }
}
