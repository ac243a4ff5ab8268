// Part of the yuyh image selector (com.yuyh.imgsel:library), which no registry serves here, written
// from its callers: an inner class of ImgCutSelFragment whose file was missing:
// once the crop area is laid out, makes it square, as wide as the screen's picker.
package com.yuyh.library.imgsel.ui.fragment;

import android.view.ViewGroup;

class ClipLayoutPostRunnable implements Runnable {
    private final ImgCutSelFragment fragment;

    ClipLayoutPostRunnable(ImgCutSelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams params = fragment.clipImageLayout.getLayoutParams();
        int width = fragment.clipImageLayout.getWidth();
        if (params != null && width > 0 && params.height != width) {
            params.height = width;
            fragment.clipImageLayout.setLayoutParams(params);
        }
    }
}
