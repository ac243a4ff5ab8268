// Part of the yuyh image selector (com.yuyh.imgsel:library), which no registry serves here, written
// from its callers: an inner class of ImgCutSelFragment whose file was missing:
// when the folder list closes, the window behind it is no longer dimmed.
package com.yuyh.library.imgsel.ui.fragment;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final ImgCutSelFragment fragment;

    PopupDismissListener(ImgCutSelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.setBackgroundAlpha(1.0f);
    }
}
