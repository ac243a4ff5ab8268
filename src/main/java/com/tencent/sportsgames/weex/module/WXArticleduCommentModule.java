package com.tencent.sportsgames.weex.module;

import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.sportsgames.weex.widget.ArticleCommentDialogFragment;

/**
 * Module "article_comment": the comment box (text and up to 3 pictures, uploaded) over the page;
 * the page gets the text and the pictures' URLs. The same box comes back for the same comment
 * target, with what was typed in it.
 */
public class WXArticleduCommentModule extends WXModule {
    private ArticleCommentDialogFragment fragment;

    @JSMethod
    public void showCommentDialog(JSONObject params, JSCallback callback) {
        ArticleCommentCallback commentCallback = new ArticleCommentCallback(this, callback);
        if (fragment == null) {
            fragment = ArticleCommentDialogFragment.newInstance(params, commentCallback);
        } else {
            fragment.getArguments().putSerializable("jsObj", params);
            fragment.setCallBack(commentCallback);
        }
        fragment.show(((FragmentActivity) mWXSDKInstance.getContext()).getSupportFragmentManager(), "article_comment");
    }
}
