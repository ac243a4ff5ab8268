/*
 * Builds GET requests to BASE_URL for two article actions: liking an article and fetching its
 * detail for editing. Each encodes a module/method pair in "m" and the arguments in "d" through
 * HttpHelper.toParams, each as an outer list holding one inner list. Each also adds the S1/S2
 * divider values and the fixed game value. Replies arrive asynchronously through
 * LikeResponseHandler or ArticleDetailResponseHandler. One shared instance is created lazily with
 * double-checked locking.
 */
package com.tencent.sportsgames.module.article;

import android.content.Context;

import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArticleHandler {

    private static volatile ArticleHandler instance;

    public static ArticleHandler getInstance(){
        if(instance == null){
            synchronized (ArticleHandler.class){
                if(instance == null)
                    instance = new ArticleHandler();
            }
        }
        return instance;
    }


    /**
     * Nothing is reported back to the caller. On a successful reply LikeResponseHandler broadcasts
     * POST_LIKE through context with id and status, and a failure is silent.
     */
    public void likeOperation(final Context context, final String id, final int status){
        List<Object> m =new ArrayList<>();
        m.add(new ArrayList(Arrays.asList("ForumInter","likeArticle")));
        List<Object> d =new ArrayList<>();
        // Arguments are sent as strings in order, e.g. id "123" with status 1 gives the inner list
        // ["123", "1"].
        d.add(new ArrayList(Arrays.asList(id, String.valueOf(status))));
        RequestParams requestParams = new RequestParams();
        requestParams.add("m", HttpHelper.toParams(m));
        requestParams.add("d", HttpHelper.toParams(d));
        requestParams.add("s1", HttpHelper.S1_DIVIDER);
        requestParams.add("s2", HttpHelper.S2_DIVIDER);
        requestParams.add("game", "tiyue");

        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, requestParams, new LikeResponseHandler(this, id, status, context));
    }


    /**
     * The result arrives through callBack: onSuccess with the article's PublishArticleModel list
     * and canReadMore false, or onFail on any parse, ret or network failure.
     */
    public void getEidtPage(String articleId, final CallBack callBack){
        List<Object> m =new ArrayList<>();
        m.add(new ArrayList(Arrays.asList("ForumInfo","getDetail")));
        List<Object> d = new ArrayList<>();
        d.add(new ArrayList(Arrays.asList(articleId)));

        RequestParams requestParams = new RequestParams();
        requestParams.add("m", HttpHelper.toParams(m));
        requestParams.add("d", HttpHelper.toParams(d));
        requestParams.add("s1",HttpHelper.S1_DIVIDER);
        requestParams.add("s2",HttpHelper.S2_DIVIDER);
        requestParams.add("game","tiyue");
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, requestParams, new ArticleDetailResponseHandler(this, callBack));
    }

    /**
     * onFinish is not called by either response handler in this package.
     */
    public interface CallBack<T>{
        void onSuccess(List<T> list, boolean canReadMore);
        void onFail();
        void onFinish();
    }
}
