// Part of the yuyh image selector (com.yuyh.imgsel:library), which no registry serves here, written
// from its callers: an inner class of ImgCutSelFragment whose file was missing:
// once the folder list is laid out, keeps it to at most half the window's height.
package com.yuyh.library.imgsel.ui.fragment;

import android.view.ViewTreeObserver;
import android.widget.ListView;

class GlobalLayoutAligner implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ImgCutSelFragment fragment;
    private final int popupWidth;

    GlobalLayoutAligner(ImgCutSelFragment fragment, int popupWidth) {
        this.fragment = fragment;
        this.popupWidth = popupWidth;
    }

    @Override
    public void onGlobalLayout() {
        ListView list = fragment.folderPopup.getListView();
        if (list == null) {
            return;
        }
        list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int max = fragment.getActivity().getWindow().getDecorView().getHeight() / 2;
        if (max > 0 && list.getMeasuredHeight() > max) {
            fragment.folderPopup.setHeight(max);
            fragment.folderPopup.setContentWidth(popupWidth);
            fragment.folderPopup.show();
        }
    }
}
