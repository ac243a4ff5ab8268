// Stand-in for the yuyh image selector (com.yuyh.imgsel:library), which no registry serves here:
// a folder of the media store's pictures.
package com.yuyh.library.imgsel.bean;

import java.util.ArrayList;
import java.util.List;

public class Folder {
    public String name;
    public String path;
    public Image cover;
    public List<Image> images = new ArrayList<>();
}
