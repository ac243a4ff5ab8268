// Part of the yuyh image selector (com.yuyh.imgsel:library), which no registry serves here, written
// from its callers: an inner class of ImgCutSelFragment whose file was missing:
// the gap between the cells of the crop picker's three-column grid.
package com.yuyh.library.imgsel.ui.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class GridSpaceDecoration extends RecyclerView.ItemDecoration {
    private final ImgCutSelFragment fragment;

    GridSpaceDecoration(ImgCutSelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = Math.round(view.getResources().getDisplayMetrics().density);
        outRect.set(space, space, space, space);
    }
}
