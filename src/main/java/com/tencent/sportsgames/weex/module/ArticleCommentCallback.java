/*
 * Passes a comment submitted in the article comment dialog to the script. The callback receives
 * one map with the text under content and the image array under pics.
 */
package com.tencent.sportsgames.weex.module;

import com.taobao.weex.bridge.JSCallback;
import com.tencent.sportsgames.weex.widget.ArticleCommentDialog;

import java.util.HashMap;
import java.util.Map;

final class ArticleCommentCallback implements ArticleCommentDialog.OnSendCommentCallBack {
    final WXArticleduCommentModule module;
    final JSCallback callback;

    ArticleCommentCallback(WXArticleduCommentModule module, JSCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public final void sendComment(final String cmtContent, final String[] mCmtImgs) {
        // Without a callback the submitted comment is discarded. The image array goes into the map
        // unchanged.
        if (callback != null) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("content",cmtContent);
            paramsMap.put("pics",mCmtImgs);
            callback.invoke(paramsMap);
        }
    }
}
