/*
 * Gives ImageLoader a SimpleCallBack whose pre-process, post-process and load-failure hooks all do
 * nothing. Image loads using it therefore report nothing back to the dialog it holds.
 */
package com.tencent.sportsgames.weex.widget;

import com.tencent.sportsgames.helper.imageloader.ImageLoader;

final class PicLoadCallback implements ImageLoader.SimpleCallBack {

    final ArticleCommentDialog dialog;

    PicLoadCallback(ArticleCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onPreProcess() {
        // do nothing
    }

    @Override
    public final void onPostProcess() {
        // do nothing
    }

    @Override
    public final void onLoadFail() {
        // do nothing
    }
}
