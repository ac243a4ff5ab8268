// Stand-in for the yuyh image selector (com.yuyh.imgsel:library), which no registry serves here:
// the paths picked so far.
package com.yuyh.library.imgsel.common;

import java.util.ArrayList;

public class Constant {
    public static ArrayList<String> imageList = new ArrayList<>();
}
