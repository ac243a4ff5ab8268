// Stand-in for the yuyh image selector (com.yuyh.imgsel:library), which no registry serves here:
// the grid of pictures.
package com.yuyh.library.imgsel.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DrawRecycleView extends RecyclerView {
    public DrawRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
