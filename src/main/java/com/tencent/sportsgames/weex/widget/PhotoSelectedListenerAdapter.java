/*
 * Connects the dialog's photo-select callback to a fragment: each onPhotoSelect call goes straight
 * to ArticleCommentDialogFragment.onSelectPhoto.
 */
package com.tencent.sportsgames.weex.widget;

final class PhotoSelectedListenerAdapter implements ArticleCommentDialog.OnPhotoSelectedListener {

    final ArticleCommentDialogFragment fragment;

    PhotoSelectedListenerAdapter(ArticleCommentDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPhotoSelect() {
        this.fragment.onSelectPhoto();
    }
}
