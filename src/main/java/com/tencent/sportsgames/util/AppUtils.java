package com.tencent.sportsgames.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.sportsgames.module.account.AccountHandler;

import java.util.List;

/**
 * App-level helpers: the request signature, task state, cache expiry and link completion.
 */
public class AppUtils {

    /** Gives a page's share description; web pages implement it. */
    public interface DescProvider {
        String getDesc(String desc);
    }

    /** The "sig" of a request: MD5 of the app source and the timestamp sent beside it. */
    public static String getToken(long timeStamp) {
        return MD5.md5("appSource=android&timeStamp=" + timeStamp);
    }

    /** True when an activity of the class is the base or top of one of the app's tasks. */
    public static boolean isActivityRunning(Context context, Class<?> cls) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        if (tasks == null) {
            return false;
        }
        String name = cls.getName();
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (matches(task.baseActivity, name) || matches(task.topActivity, name)) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(ComponentName component, String name) {
        return component != null && name.equals(component.getClassName());
    }

    /** True when more than interval ms have passed since lastTime. */
    public static boolean isTimeExpire(long lastTime, long interval) {
        return System.currentTimeMillis() - lastTime > interval;
    }

    /** Completes a link without a scheme: "//host/x" gets "https:", "host/x" gets "http://". */
    public static String getCompleteUrl(String url) {
        if (TextUtils.isEmpty(url) || url.contains("://")) {
            return url;
        }
        if (url.startsWith("//")) {
            return "https:" + url;
        }
        return "http://" + url;
    }

    /** The CSRF token AMS activities expect: the hash33 of the account's access token. */
    public static int getACSRFTokenForAMS() {
        String key = AccountHandler.getInstance().getAccountAccessToken();
        int hash = 5381;
        if (key != null) {
            for (int i = 0; i < key.length(); i++) {
                hash += (hash << 5) + key.charAt(i);
            }
        }
        return hash & 0x7fffffff;
    }
}
