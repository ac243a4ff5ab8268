/*
 * A process-wide singleton holding the forum state: the category catalogue (mAllForums), the
 * user's followed forums (mSortForums) and recommended forums (mRecommendForums). reInit and
 * afterLoginInit reload the first two from the disk cache. The followed list uses an
 * account-scoped key, so afterLoginInit belongs after the account is known. Getters answer from
 * memory when the list is usable and otherwise send a GET to the base URL. The package-private
 * response handlers then parse the reply, refill these same lists and call the CallBack. follow
 * changes the followed list before its request, and its handler undoes that on failure.
 */
package com.tencent.sportsgames.module.forum;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.error.DefinedError;
import com.tencent.sportsgames.helper.cache.CacheHelper;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.model.topic.ForumDataModel;
import com.tencent.sportsgames.model.topic.ForumModel;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.util.GameReflectionUtil;
import com.tencent.sportsgames.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ForumHandler {


    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private volatile static ForumHandler instance = null;

    private ForumHandler() {
    }

    public static ForumHandler getInstance() {
        if (instance == null) {
            synchronized (ForumHandler.class) {
                if (instance == null) {
                    instance = new ForumHandler();
                }
            }
        }
        return instance;
    }


    /**
     * Package-visible so the response handlers write the same cache entries that reInit and
     * afterLoginInit read.
     */
    static String ALL_FORUMS_KEY = "AllForums";
    static String SORT_FORUMS_KEY = "SortForums";


    /**
     * Response handlers clear and refill these lists in place, and callers receive these list
     * objects directly, so the callers' references update too.
     */
    ArrayList<ForumDataModel> mAllForums = new ArrayList<>();
    ArrayList<ForumModel> mSortForums = new ArrayList<>();
    ArrayList<ForumModel> mRecommendForums = new ArrayList<>();

    public void reInit() {
        try {
            // On a read error the previous list is kept and the error is posted to the crash
            // reporter. A cache miss yields null, which is replaced by an empty list below, so
            // mAllForums is never left null.
            mAllForums = (ArrayList) CacheDiskUtils.getInstance().getSerializable(ALL_FORUMS_KEY);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new DefinedError("mAllForums get localStorage error:" + e.getMessage()));
        }
        if (mAllForums == null) {
            mAllForums = new ArrayList<>();
        }
    }

    public void afterLoginInit() {
        try {
            // getAccountCacheKey scopes the key to the current account, so each account loads its
            // own followed list.
            mSortForums = (ArrayList) (CacheDiskUtils.getInstance().getSerializable(CacheHelper.getAccountCacheKey(SORT_FORUMS_KEY)));
        } catch (Exception e) {
            CrashReport.postCatchedException(new DefinedError("mSortForums get localStorage error:" + e.getMessage()));
            e.printStackTrace();
        }
        if (mSortForums == null) {
            mSortForums = new ArrayList<>();
        }
    }

    /**
     * Replaces rather than clears the followed list, so lists handed out earlier keep their old
     * contents; mAllForums is left alone.
     */
    public void Clear() {
        mSortForums = new ArrayList<>();
    }


    /**
     * Linear search through every category's tag2 list for the forum with this id. It returns null
     * for an empty id or no match, and it needs every category's tag2 to be non-null.
     */
    public ForumModel getForm(String id) {

        if (TextUtils.isEmpty(id)) {

            return null;

        }

        for (int i = 0, j = mAllForums.size(); i < j; i++) {

            List<ForumModel> tag2 = mAllForums.get(i).tag2;
            for (int k = 0, l = tag2.size(); k < l; k++) {
                ForumModel forumModel = tag2.get(k);
                if (id.equals(forumModel.id)) {
                    return forumModel;
                }
            }

        }

        return null;

    }

    public void getAllForum(final CallBack<ForumDataModel> callBack) {

        // Cache-first: a non-empty catalogue is returned with isFromCache true and onFinish called
        // directly, while an empty one triggers a request.
        if (mAllForums != null && mAllForums.size() > 0) {
            if (callBack != null) {
                callBack.onSuccess(mAllForums, true);
                callBack.onFinish();
            }
            return;

        }

        requestAllForum(callBack);
    }

    public void requestAllForum(CallBack<ForumDataModel> callBack) {

        ArrayList<ArrayList<String>> m = new ArrayList<>();
        ArrayList<ArrayList<String>> d = new ArrayList<>();

        // m names the server module and method, and d holds the argument list at the same
        // position. Both are flattened by HttpHelper.toParams and sent with the s1/s2 dividers.
        m.add(new ArrayList<>(Arrays.asList("Forum", "getSeniorTagAllList")));//平台列表

        d.add(new ArrayList<>(Arrays.asList("")));

        RequestParams params = new RequestParams();
        params.add("m", HttpHelper.toParams(m));
        params.add("d", HttpHelper.toParams(d));
        params.add("s1", HttpHelper.S1_DIVIDER);
        params.add("s2", HttpHelper.S2_DIVIDER);
        params.add("game", "tiyue");

        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, params, new AllForumsResponseHandler(this, callBack));
    }

    public void getSortForum(final CallBack<ForumModel> callBack) {

        getSortForum(true, callBack);

    }


    /**
     * With useCache true the in-memory list is returned even when empty; with false only a
     * non-empty list is. For example, getSortForum(false, cb) with 0 followed forums goes to the
     * server, while with 3 it answers from memory.
     */
    public void getSortForum(boolean useCache, final CallBack<ForumModel> callBack) {

        if (mSortForums != null && (useCache || mSortForums.size() > 0)) {
            if (callBack != null) {
                callBack.onSuccess(mSortForums, true);
                callBack.onFinish();
            }
            return;
        }

        requestSortForum(callBack);

    }

    public void requestSortForum(CallBack<ForumModel> callBack) {

        ArrayList<ArrayList<String>> m = new ArrayList<>();
        ArrayList<ArrayList<String>> d = new ArrayList<>();

        m.add(new ArrayList<>(Arrays.asList("FollowFan", "getFollowPlatList")));

        d.add(new ArrayList<>(Arrays.asList("")));

        RequestParams params = new RequestParams();
        params.add("m", HttpHelper.toParams(m));
        params.add("d", HttpHelper.toParams(d));
        params.add("s1", HttpHelper.S1_DIVIDER);
        params.add("s2", HttpHelper.S2_DIVIDER);
        params.add("game", "tiyue");

        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, params, new SortForumsResponseHandler(this, callBack));

    }

    /**
     * The reply is a list of forum ids resolved through getForm, so mAllForums should be loaded
     * first or the recommendations come back empty.
     */
    public void requestRecommendForum(CallBack<ForumModel> callBack) {

        ArrayList<ArrayList<String>> m = new ArrayList<>();
        ArrayList<ArrayList<String>> d = new ArrayList<>();

        m.add(new ArrayList<>(Arrays.asList("FollowFan", "getRecommendPlat")));

        d.add(new ArrayList<>(Arrays.asList("")));

        RequestParams params = new RequestParams();
        params.add("m", HttpHelper.toParams(m));
        params.add("d", HttpHelper.toParams(d));
        params.add("s1", HttpHelper.S1_DIVIDER);
        params.add("s2", HttpHelper.S2_DIVIDER);
        params.add("game", "tiyue");

        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, params, new RecommendForumsResponseHandler(this, callBack));
    }

    //State: 0表示取关，1表示关注
    public void follow(Context context, final ForumModel forum, final String followState, final CallBack<ForumModel> callBack) {

        // Optimistic update: the local list and its account cache change before the request is
        // sent, and FollowResponseHandler reverses the change if the server rejects it or the
        // request fails.
        if (mSortForums == null) {

            mSortForums = new ArrayList<>();

        }

        // A follow ("1") adds the forum when absent; otherwise the forum is removed. contains and
        // remove rely on ForumModel's equals to match entries.
        if ("1".equals(followState) && !mSortForums.contains(forum)) {
            mSortForums.add(forum);
        } else {
            mSortForums.remove(forum);
        }

        CacheHelper.putAccountCache(CacheHelper.getAccountCacheKey(SORT_FORUMS_KEY), mSortForums);

        ArrayList<ArrayList<String>> m = new ArrayList<>();
        ArrayList<ArrayList<String>> d = new ArrayList<>();
        m.add(new ArrayList<>(Arrays.asList("FollowFan", "followPlat")));

        d.add(new ArrayList<>(Arrays.asList(forum.id, followState)));

        RequestParams params = new RequestParams();
        params.add("m", HttpHelper.toParams(m));
        params.add("d", HttpHelper.toParams(d));
        params.add("s1", HttpHelper.S1_DIVIDER);
        params.add("s2", HttpHelper.S2_DIVIDER);
        params.add("game", "tiyue");

        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, params, new FollowResponseHandler(this, callBack, followState, forum), context, "");

    }

    /**
     * Maps each channel id to a forum id through GameReflectionUtil and sends them comma-joined;
     * channels and its entries must be non-null.
     */
    public void followListByChannel(Context context, List<ChannelModel> channels) {
        List<String> tempIDs = new ArrayList<>();
        for(int i=0; i<channels.size(); i++) {
            tempIDs.add(String.valueOf(GameReflectionUtil.getForumID(channels.get(i).id)));
        }
        followList(context, StringUtil.implode(",", tempIDs));
    }

    /**
     * Null entries are skipped, so the joined string holds only the ids of real models.
     */
    public void followListByForum(Context context, List<ForumModel> channels) {
        List<String> tempIDs = new ArrayList<>();
        for(int i=0; i<channels.size(); i++) {
            ForumModel model = channels.get(i);
            if (model != null) {
                tempIDs.add(model.id);
            }
        }
        followList(context, StringUtil.implode(",",tempIDs));
    }

    /**
     * Sends the whole comma-joined id list as a single argument. Unlike the other requests, the
     * game value is itself encoded through toParams. The handler refetches the followed list
     * afterwards.
     */
    public void followList(Context context, String implode) {
        ArrayList<ArrayList<String>> forums = new ArrayList<>();
        ArrayList<ArrayList<String>> types = new ArrayList<>();
        ArrayList<ArrayList<String>> games = new ArrayList<>();

        forums.add(new ArrayList<>(Arrays.asList("FollowFan", "changePlatList")));
        ArrayList<String> temp =  new ArrayList<>();
        temp.add(implode);
        types.add(temp);
        games.add(new ArrayList<>(Arrays.asList("tiyue")));

        RequestParams params = new RequestParams();
        params.add("m", HttpHelper.toParams(forums));
        params.add("d", HttpHelper.toParams(types));
        params.add("s1", HttpHelper.S1_DIVIDER);
        params.add("s2", HttpHelper.S2_DIVIDER);
        params.add("game", HttpHelper.toParams(games));

        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, params, new FollowListResponseHandler(this, context));

    }

    /**
     * onSuccess receives the live shared list and whether it came from memory, and onFail reports
     * a bad reply or HTTP failure. onFinish follows cache hits here and is forwarded by the list
     * handlers, but FollowResponseHandler does not call it.
     */
    public static interface CallBack<T> {

        public void onSuccess(List<T> mSortForums, boolean isFromCache);

        public void onFail();

        public void onFinish();
    }
}
