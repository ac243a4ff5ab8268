// Stand-in for the yuyh image selector (com.yuyh.imgsel:library), which no registry serves here:
// how the selector shows a picture; the app hands in its own (Glide) through ISNav.init.
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Context context, String path, ImageView imageView);
}
