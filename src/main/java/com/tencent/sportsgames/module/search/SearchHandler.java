/*
 * Builds the search requests and keeps the results of the combined search for the result tabs.
 * getAllData asks for users, topics, PGC and UGC articles in one request, and SearchAllHandler
 * fills the four cached lists plus responseRet and responseMsg. The tab getters serve page 1 from
 * those caches without a request and fetch later pages through their own handlers, so getAllData
 * must finish before a tab asks for page 1. search and getHot are separate topic queries answered
 * through CallBack. Every request sends the name pairs in m, argument rows in d matched by
 * position to m, the two dividers and game to UrlConstants.BASE_URL.
 */
package com.tencent.sportsgames.module.search;

import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.fragment.search.SearchResultAllFragment;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.model.topic.SubjectModel;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchHandler {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built object to other
     * threads.
     */
    private static volatile SearchHandler instance;
    /**
     * Kept as a string because every request argument goes out in a string list.
     */
    private String pageSize = "10";
    /**
     * Set by each getAllData call from the current time in milliseconds. Later PGC pages in
     * getInforData send the same value.
     */
    private String sessionID;
    /**
     * Caps on how many items of each section SearchAllHandler puts into the mixed list. The caches
     * still receive the full lists.
     */
    int maxUser = 5;
    int maxTopic = 3;
    int maxPGC = 5;
    int maxUGC = 2;
    /**
     * Set by SearchAllHandler. A value of -1 makes every page-1 tab getter call onFail.
     */
    int responseRet = 0;//-1 表示出错 0 表示正常
    /**
     * Message from the last failed or empty section of the combined search. It is passed to
     * onNoData on page 1.
     */
    String responseMsg = "";
    /**
     * Caches filled by SearchAllHandler, each holding the full, uncapped section. The tab getters
     * pass these same list objects to the callback.
     */
    List<Object> userData = new ArrayList<>();
    List<Object> topicData =  new ArrayList<>();
    List<Object> forumData =  new ArrayList<>();
    List<Object> informData =  new ArrayList<>();

    /**
     * Only a caller that finds instance null enters the lock. The second null check inside stops
     * two such callers from each creating an instance.
     */
    public static SearchHandler getInstance(){
        if (instance == null) {
            synchronized (SearchHandler.class) {
                if (instance == null) {
                    instance = new SearchHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Topic-only search. The page is not sent; it is passed only to SearchTopicHandler, which
     * reports it back. The keyword is encoded with StringUtil before it is sent.
     */
    public void search(String keyword, int page, final CallBack callBack) {
        ArrayList<ArrayList> m = new ArrayList<>();
        m.add(new ArrayList<String>(Arrays.asList("Topic", "SearchTopic")));
        ArrayList<ArrayList> d = new ArrayList<>();
        d.add(new ArrayList<String>(Arrays.asList(StringUtil.encodeStr(keyword))));
        RequestParams getParams = new RequestParams();
        getParams.add("m", HttpHelper.toParams(m));
        getParams.add("d", HttpHelper.toParams(d));
        getParams.add("s1", HttpHelper.S1_DIVIDER);
        getParams.add("s2", HttpHelper.S2_DIVIDER);
        getParams.add("game", "tiyue");
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, getParams, new SearchTopicHandler(this,callBack,page));
    }

    /**
     * Requests the hot topic list with fixed arguments. HotTopicHandler calls back only when the
     * reply is usable.
     */
    public void getHot(final CallBack callBack) {
        ArrayList<ArrayList> m = new ArrayList<>();
        m.add(new ArrayList<String>(Arrays.asList("Topic", "GetTopicList")));
        ArrayList<ArrayList> d = new ArrayList<>();
        d.add(new ArrayList<String>(Arrays.asList("1", "10", "hot")));
        RequestParams getParams = new RequestParams();
        getParams.add("m", HttpHelper.toParams(m));
        getParams.add("d", HttpHelper.toParams(d));
        getParams.add("s1", HttpHelper.S1_DIVIDER);
        getParams.add("s2", HttpHelper.S2_DIVIDER);
        getParams.add("game", "tiyue");
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, getParams, new HotTopicHandler(this,callBack));
    }

    public void getAllData(String keyword, final SearchCallBack callBack, final SearchResultAllFragment.GetDataCallBack dataCallBack) {
        // A new value is made for each combined search, and getInforData reuses it for later PGC
        // pages.
        sessionID = System.currentTimeMillis()+"";
        ArrayList<ArrayList<String>> m = new ArrayList<>();
        m.add(new ArrayList<String>(Arrays.asList("ForumUser", "SearchUser")));
        m.add(new ArrayList<String>(Arrays.asList("Topic", "SearchTopic")));
        m.add(new ArrayList<String>(Arrays.asList("ForumInfo", "searchPGCArticle")));
        m.add(new ArrayList<String>(Arrays.asList("ForumInfo", "searchUGCArticle")));
        // Row i of d holds the arguments for row i of m. The four rows must stay in the same order
        // as the m rows and as the indexes SearchAllHandler reads.
        ArrayList<ArrayList<String>> d = new ArrayList<>();
        d.add(new ArrayList<String>(Arrays.asList(keyword, "1", pageSize, "0")));
        d.add(new ArrayList<String>(Arrays.asList(keyword, "1", pageSize, "1")));
        d.add(new ArrayList<String>(Arrays.asList(keyword, pageSize,sessionID,"1")));
        d.add(new ArrayList<String>(Arrays.asList(keyword, "1", pageSize)));
        // Here game is a list with one entry per m row, unlike the single value the other requests
        // send.
        ArrayList<ArrayList<String>> game = new ArrayList<>();
        game.add(new ArrayList<String>(Arrays.asList("tiyue")));
        game.add(new ArrayList<String>(Arrays.asList("tiyue")));
        game.add(new ArrayList<String>(Arrays.asList("tiyue")));
        game.add(new ArrayList<String>(Arrays.asList("tiyue")));
        RequestParams getParams = new RequestParams();
        getParams.add("m", HttpHelper.toParams(m));
        getParams.add("d", HttpHelper.toParams(d));
        getParams.add("s1", HttpHelper.S1_DIVIDER);
        getParams.add("s2", HttpHelper.S2_DIVIDER);
        getParams.add("game", HttpHelper.toParams(game));
        // The keyword also goes to SearchAllHandler, which decodes it for the record removal and
        // the reports.
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, getParams, new SearchAllHandler(this,callBack,keyword,dataCallBack));
    }

    /**
     * Page 1 is served from the cache: onFail if the last combined search failed, onNoData with
     * responseMsg if no articles were cached, otherwise the cached list. onFinish follows in all
     * three cases. Later pages are requested from the server.
     */
    public void getInforData(String keyword,final int page, final SearchCallBack callBack) {
        if(page == 1){
            if(responseRet == -1){
                if (callBack != null) {
                    callBack.onFail("");
                }
            }else {
                if(informData.isEmpty()){
                    if (callBack != null) {
                        callBack.onNoData(responseMsg);
                    }
                }else {
                    if (callBack != null) {
                        callBack.onSuccess(informData);
                    }
                }
            }
            if (callBack != null) {
                callBack.onFinish();
            }
            return;
        }
        ArrayList<ArrayList> m = new ArrayList<>();
        m.add(new ArrayList<String>(Arrays.asList("ForumInfo", "searchPGCArticle")));
        ArrayList<ArrayList> d = new ArrayList<>();
        // No page number is sent. The request carries the sessionID from the last getAllData, so
        // getAllData must have run before a later page is asked for.
        d.add(new ArrayList<String>(Arrays.asList(keyword, pageSize,sessionID,"0")));
        RequestParams getParams = new RequestParams();
        getParams.add("m", HttpHelper.toParams(m));
        getParams.add("d", HttpHelper.toParams(d));
        getParams.add("s1", HttpHelper.S1_DIVIDER);
        getParams.add("s2", HttpHelper.S2_DIVIDER);
        getParams.add("game", "tiyue");
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, getParams, new PgcArticleHandler(this,callBack,page));
    }

    /**
     * Follows the same page-1 rule as getInforData, using forumData. Later pages send the page as
     * a string and are handled by ArticleSearchHandler.
     */
    public void getUGCData(String keyword,final int page,final SearchCallBack callBack){
        if(page == 1){
            if(responseRet == -1){
                if (callBack != null) {
                    callBack.onFail("");
                }
            }else {
                if(forumData.isEmpty()){
                    if (callBack != null) {
                        callBack.onNoData(responseMsg);
                    }
                }else {
                    if (callBack != null) {
                        callBack.onSuccess(forumData);
                    }
                }
            }
            if (callBack != null) {
                callBack.onFinish();
            }
            return;
        }
        ArrayList<ArrayList> m = new ArrayList<>();
        m.add(new ArrayList<String>(Arrays.asList("ForumInfo", "searchUGCArticle")));
        ArrayList<ArrayList> d = new ArrayList<>();
        d.add(new ArrayList<String>(Arrays.asList(keyword, page+"", pageSize)));
        RequestParams getParams = new RequestParams();
        getParams.add("m", HttpHelper.toParams(m));
        getParams.add("d", HttpHelper.toParams(d));
        getParams.add("s1", HttpHelper.S1_DIVIDER);
        getParams.add("s2", HttpHelper.S2_DIVIDER);
        getParams.add("game", "tiyue");
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, getParams, new ArticleSearchHandler(this,callBack,page));
    }

    /**
     * Follows the same page-1 rule, using userData. Later pages are handled by UserSearchHandler.
     */
    public void getUserData(String keyword,final int page,final SearchCallBack callBack){
        if(page == 1){
            if(responseRet == -1){
                if (callBack != null) {
                    callBack.onFail("");
                }
            }else {
                if(userData.isEmpty()){
                    if (callBack != null) {
                        callBack.onNoData(responseMsg);
                    }
                }else {
                    if (callBack != null) {
                        callBack.onSuccess(userData);
                    }
                }
            }
            if (callBack != null) {
                callBack.onFinish();
            }
            return;
        }

        ArrayList<ArrayList> m = new ArrayList<>();
        m.add(new ArrayList<String>(Arrays.asList("ForumUser", "SearchUser")));
        ArrayList<ArrayList> d = new ArrayList<>();
        d.add(new ArrayList<String>(Arrays.asList(keyword, page+"", pageSize,"0")));
        RequestParams getParams = new RequestParams();
        getParams.add("m", HttpHelper.toParams(m));
        getParams.add("d", HttpHelper.toParams(d));
        getParams.add("s1", HttpHelper.S1_DIVIDER);
        getParams.add("s2", HttpHelper.S2_DIVIDER);
        getParams.add("game", "tiyue");
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, getParams, new UserSearchHandler(this,callBack,page));
    }

    /**
     * Follows the same page-1 rule, using topicData. Later pages are handled by
     * SubjectSearchHandler.
     */
    public void getTopicData(String keyword,final int page,final SearchCallBack callBack){
        if(page == 1){
            if(responseRet == -1){
                if (callBack != null) {
                    callBack.onFail("");
                }
            }else {
                if(topicData.isEmpty()){
                    if (callBack != null) {
                        callBack.onNoData(responseMsg);
                    }
                }else {
                    if (callBack != null) {
                        callBack.onSuccess(topicData);
                    }
                }
            }
            if (callBack != null) {
                callBack.onFinish();
            }
            return;
        }
        ArrayList<ArrayList> m = new ArrayList<>();
        m.add(new ArrayList<String>(Arrays.asList("Topic", "SearchTopic")));
        ArrayList<ArrayList> d = new ArrayList<>();
        d.add(new ArrayList<String>(Arrays.asList(keyword, page+"", pageSize,"1")));
        RequestParams getParams = new RequestParams();
        getParams.add("m", HttpHelper.toParams(m));
        getParams.add("d", HttpHelper.toParams(d));
        getParams.add("s1", HttpHelper.S1_DIVIDER);
        getParams.add("s2", HttpHelper.S2_DIVIDER);
        getParams.add("game", "tiyue");
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, getParams, new SubjectSearchHandler(this,callBack,page));
    }

    /**
     * Callback for the result tabs. A list may mix model objects, header strings and, for users in
     * the mixed list, a nested list.
     */
    public interface SearchCallBack {
        void onSuccess(List<Object> list);
        void onFail(String psMsg);
        void onNoData(String psMsg);
        void onFinish();
    }

    /**
     * Callback for topic-only queries. search passes its page back and getHot passes 0; both send
     * hasMore as false.
     */
    public interface CallBack {
        void onSuccess(List<SubjectModel> list , int page , boolean hasMore);
        void onFail();
        void onFinish();
    }

    /**
     * Returns a new list without the nulls, in the same order, and leaves the input unchanged.
     * Example: [a, null, b] gives [a, b]. A null input throws NullPointerException in the loop.
     */
    public <T> List<T> removeNullValue(List<T> originList){
        List<T> filterList = new ArrayList<>();
        for(T object : originList){
            if(object != null){
                filterList.add(object);
            }
        }
        return filterList;
    }
}
