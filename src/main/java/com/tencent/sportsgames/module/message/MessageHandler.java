package com.tencent.sportsgames.module.message;

import android.view.View;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.cache.CacheHelper;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.model.message.MessageModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Red points of the current account: the unread message count (badges of the home and mine tabs)
 * and one notify flag per channel or game (activity red points, from the server's latest activity
 * times and from pushes). A key's red point shows while its latest notify time is newer than the
 * time it was cleared at. Both are kept on disk per account.
 */
public class MessageHandler {
    /** Counts above it show as "99+". */
    public static int maxMessage = 99;

    static final String MESSAGE_KEY = "MessageInfo";
    static final String NOTIFY_TIME_KEY = "NotifyUpdateTime";
    static final String READ_TIME_KEY = "NotifyReadTime";

    private static volatile MessageHandler instance;

    /** Last-read time of each kind of message, as the message page reports it. */
    MessageModel messageModel;
    /** Unread messages, -1 until known. */
    int messageNum = -1;

    /** Latest update time of each key, as the server or a push gave it (kept on disk). */
    HashMap<String, String> notifyUpdateTime;
    /** Latest notify time of each key. */
    HashMap<String, Long> notifyTime;
    /** The notify time each key was cleared at (kept on disk). */
    HashMap<String, Long> readTime;
    /** The red point view shown for each key. */
    HashMap<String, View> activityViews = new HashMap<>();

    public interface CallBack {
        void onSuccess(int num, boolean isCache);

        void onFail();

        void onFinish();
    }

    public static MessageHandler getInstance() {
        if (instance == null) {
            synchronized (MessageHandler.class) {
                if (instance == null) {
                    instance = new MessageHandler();
                }
            }
        }
        return instance;
    }

    private MessageHandler() {
        reInit();
    }

    /**
     * Loads the current account's state from disk (after a login or an account switch).
     */
    public void reInit() {
        messageModel = null;
        messageNum = -1;
        notifyUpdateTime = new HashMap<>();
        readTime = new HashMap<>();
        try {
            HashMap<String, Object> message = (HashMap<String, Object>) CacheDiskUtils.getInstance().getSerializable(CacheHelper.getAccountCacheKey(MESSAGE_KEY));
            if (message != null) {
                messageModel = (MessageModel) message.get("model");
                messageNum = (Integer) message.get("num");
            }
            HashMap<String, String> update = (HashMap<String, String>) CacheDiskUtils.getInstance().getSerializable(CacheHelper.getAccountCacheKey(NOTIFY_TIME_KEY));
            if (update != null) notifyUpdateTime = update;
            HashMap<String, Long> read = (HashMap<String, Long>) CacheDiskUtils.getInstance().getSerializable(CacheHelper.getAccountCacheKey(READ_TIME_KEY));
            if (read != null) readTime = read;
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyTime = new HashMap<>();
        for (String key : notifyUpdateTime.keySet()) {
            notifyTime.put(key, parseTime(notifyUpdateTime.get(key)));
        }
    }

    /**
     * Forgets everything in memory (logout); what the account left on disk stays for its next
     * login.
     */
    public void Clear() {
        messageModel = null;
        messageNum = -1;
        notifyUpdateTime = new HashMap<>();
        notifyTime = new HashMap<>();
        readTime = new HashMap<>();
        for (String key : activityViews.keySet()) {
            updateNotify(key);
        }
    }

    /**
     * Answers the known count at once (isCache true), then asks the server again. Logged out there
     * are no messages: onFail.
     */
    public void getMessageInfo(CallBack callBack) {
        if (!AccountHandler.getInstance().isLogin()) {
            if (callBack != null) {
                callBack.onFail();
                callBack.onFinish();
            }
            return;
        }
        if (messageNum >= 0 && callBack != null) {
            callBack.onSuccess(messageNum, true);
        }
        requestMessageInfo(callBack);
    }

    /**
     * ForumUser.getMessageNum with the account and the last-read time of each kind (comments,
     * likes, follows, system messages); the reply gives the unread count of each kind.
     */
    public void requestMessageInfo(CallBack callBack) {
        MessageModel read = messageModel == null ? new MessageModel() : messageModel;
        List<List<String>> m = new ArrayList<>();
        m.add(new ArrayList<>(Arrays.asList("ForumUser", "getMessageNum")));
        List<List<String>> d = new ArrayList<>();
        d.add(new ArrayList<>(Arrays.asList(AccountHandler.getInstance().getMajorAccount(),
                String.valueOf(read.myConmentMessageUpdateTime), String.valueOf(read.myLikeMessageUpdateTime),
                String.valueOf(read.myFollowMessageUpdateTime), String.valueOf(read.systemMessageUpdateTime))));

        RequestParams params = new RequestParams();
        params.add("m", HttpHelper.toParams(m));
        params.add("d", HttpHelper.toParams(d));
        params.add("s1", HttpHelper.S1_DIVIDER);
        params.add("s2", HttpHelper.S2_DIVIDER);
        params.add("game", "tiyue");
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, params, new MessageNumResponseHandler(this, callBack));
    }

    /**
     * The message page's own count and last-read times replace what is known.
     */
    public void setWeexMessageInfo(MessageModel model, int num) {
        messageModel = model;
        setMessageNum(num);
    }

    void setMessageNum(int num) {
        messageNum = num;
        HashMap<String, Object> message = new HashMap<>();
        message.put("model", messageModel);
        message.put("num", num);
        CacheHelper.putAccountCache(CacheHelper.getAccountCacheKey(MESSAGE_KEY), message);
    }

    /**
     * The server's latest activity time per channel (Activity.GetLatestActivityTime).
     */
    public void setActivityUpdateTime(HashMap<String, String> updateTime) {
        for (String key : updateTime.keySet()) {
            setNotifyUpdateTime(key, updateTime.get(key));
        }
    }

    public void setNotifyUpdateTime(String key, String time) {
        notifyUpdateTime.put(key, time);
        CacheHelper.putAccountCache(CacheHelper.getAccountCacheKey(NOTIFY_TIME_KEY), notifyUpdateTime);
    }

    public void setNotify(String key, long time) {
        notifyTime.put(key, time);
        updateNotify(key);
    }

    /**
     * The key's red point goes until a newer notify comes.
     */
    public void clearNotify(String key) {
        if (key == null) {
            return;
        }
        Long time = notifyTime.get(key);
        readTime.put(key, time == null ? System.currentTimeMillis() : time);
        CacheHelper.putAccountCache(CacheHelper.getAccountCacheKey(READ_TIME_KEY), readTime);
        updateNotify(key);
    }

    boolean hasNotify(String key) {
        Long time = notifyTime.get(key);
        Long read = readTime.get(key);
        return time != null && (read == null || time > read);
    }

    /**
     * The view that shows the key's red point (a list row may hand in a new one when rebound).
     */
    public void setActivityList(String key, View redPoint) {
        activityViews.put(key, redPoint);
    }

    public void updateNotify(String key) {
        View view = activityViews.get(key);
        if (view != null) {
            view.setVisibility(hasNotify(key) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Lets go of the views when the main screen goes.
     */
    public void releaseView() {
        activityViews.clear();
    }

    private static long parseTime(String time) {
        try {
            return Long.parseLong(time);
        } catch (Exception e) {
            return 0;
        }
    }
}
