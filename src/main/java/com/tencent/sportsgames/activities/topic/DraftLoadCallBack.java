/*
 * Turns a loaded draft into an ArticleModel and shows it in the editor. The first element's title
 * and tagID become title and channel, and the activity splits its one HTML content string into
 * text and a picture list. A load failure shows a toast.
 */
package com.tencent.sportsgames.activities.topic;

import com.tencent.sportsgames.model.article.ArticleModel;
import com.tencent.sportsgames.model.article.PublishArticleModel;
import com.tencent.sportsgames.module.article.ArticleHandler;
import com.tencent.sportsgames.util.UiUtils;

import java.util.List;

final class DraftLoadCallBack implements ArticleHandler.CallBack {
    final PublishPicActivity activity;

    DraftLoadCallBack(PublishPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List list, boolean hasMore) {
        // An empty list, an element of another type or a parsing error throws inside this block.
        // In that case showDraft is skipped and only a stack trace is printed.
        try {
            PublishArticleModel articleModel = (PublishArticleModel) list.get(0);
            ArticleModel article = new ArticleModel();
            article.title = articleModel.title;
            article.channel = articleModel.tagID;
            article.content = activity.resolveHtmlCentent(articleModel.content);
            article.picList = activity.resolvePicContent(articleModel.content);
            activity.showDraft(article);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail() {
        UiUtils.makeToast(activity, "文章读取失败，请稍后尝试～");
    }

    @Override
    public void onFinish() {
    }
}
