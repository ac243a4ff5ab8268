// Part of the yuyh image selector (com.yuyh.imgsel:library), which no registry serves here, written
// from its callers: an inner class of ImgCutSelFragment whose file was missing:
// picking a folder in the crop picker's folder list shows that folder's pictures.
package com.yuyh.library.imgsel.ui.fragment;

import com.yuyh.library.imgsel.adapter.FolderListAdapter;
import com.yuyh.library.imgsel.bean.Folder;
import com.yuyh.library.imgsel.bean.Image;

class FolderChangeListener implements FolderListAdapter.OnFolderChangeListener {
    private final ImgCutSelFragment fragment;

    FolderChangeListener(ImgCutSelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChange(int position, Folder folder) {
        fragment.folderPopup.dismiss();
        fragment.albumButton.setText(folder.name);
        fragment.images.clear();
        if (position == 0 && fragment.config.needCamera) {
            fragment.images.add(new Image());
        }
        fragment.images.addAll(folder.images);
        fragment.imageAdapter.notifyDataSetChanged();
    }
}
