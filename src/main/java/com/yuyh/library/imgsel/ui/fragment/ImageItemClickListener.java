// Part of the yuyh image selector (com.yuyh.imgsel:library), which no registry serves here, written
// from its callers: an inner class of ImgCutSelFragment whose file was missing:
// a tap in the crop picker's grid: the camera cell opens the camera, a picture goes into the
// crop area, and its check mark picks or unpicks it.
package com.yuyh.library.imgsel.ui.fragment;

import com.yuyh.library.imgsel.adapter.ImageListAdapter;
import com.yuyh.library.imgsel.bean.Image;

class ImageItemClickListener implements ImageListAdapter.OnItemClickListener {
    private final ImgCutSelFragment fragment;

    ImageItemClickListener(ImgCutSelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int onCheckedClick(int position, Image image) {
        return fragment.selectImage(position, image);
    }

    @Override
    public void onImageClick(int position, Image image) {
        if (fragment.config.needCamera && position == 0) {
            fragment.openCamera();
        } else if (image != null && fragment.callback != null) {
            fragment.userSelected = true;
            fragment.callback.onSingleImageSelected(image.path);
        }
    }
}
