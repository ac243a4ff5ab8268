// Stand-in for the yuyh image selector (com.yuyh.imgsel:library), which no registry serves here:
// what the lists of pictures tell the screen that hosts them.
package com.yuyh.library.imgsel.common;

import java.io.File;

public interface Callback {
    void onSingleImageSelected(String path);

    void onImageSelected(String path);

    void onImageUnselected(String path);

    void onCameraShot(File imageFile);

    void onPreviewChanged(int select, int sum, boolean visible);
}
