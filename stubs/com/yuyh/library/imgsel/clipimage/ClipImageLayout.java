// Stand-in for the yuyh image selector (com.yuyh.imgsel:library), which no registry serves here:
// the crop frame over the picked picture; the app's own crop layout does the work.
package com.yuyh.library.imgsel.clipimage;

import android.content.Context;
import android.util.AttributeSet;

public class ClipImageLayout extends com.tencent.sportsgames.widget.clipimage.ClipImageLayout {
    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
