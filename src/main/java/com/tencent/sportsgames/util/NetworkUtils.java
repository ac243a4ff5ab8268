/*
 * Classifies the device's current connection, turns parameter maps into query strings, and keeps a
 * process-wide registry of network-change listeners. The single instance, reached through
 * getInstance(), is started with init(), which posts netRunnable on a Handler and registers
 * mBroadcastReceiver for connectivity broadcasts; quit() undoes the registration. Both of those
 * helpers are handed this instance. Listeners are held as weak references in a copy-on-write list,
 * and LOCK guards registration.
 */
package com.tencent.sportsgames.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.sportsgames.SportsGamesApplicationLike;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络工具类
 */
public final class NetworkUtils {

    /**
     * Weak references let a registered listener be garbage-collected without unregistering; the
     * copy-on-write list lets readers iterate without holding LOCK while writers copy the array.
     */
    final List<WeakReference<OnNetworkChangedListener>> mNetworkChangedListeners = new CopyOnWriteArrayList<>();
    /**
     * Serialises register and unregister so the duplicate check and the add or remove happen as
     * one step.
     */
    final Object LOCK = new Object();
    /**
     * Set by init(); a non-null value means init has already run.
     */
    Handler mHandler;
    Runnable netRunnable = new NetworkChangeNotifyTask(this);
    private BroadcastReceiver mBroadcastReceiver = new NetworkChangeReceiver(this);
    /**
     * The application context captured in init(); quit() relies on it to unregister the receiver.
     */
    private Context context;

    public static NetworkUtils getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 判断网络类型
     *
     * @param context
     * @return 网络类型. -1 无网络 1 wifi 2 其他
     */
    public static int getNetType(Context context) {
        // Any missing piece, from a null context to no active or an unavailable network, yields
        // -1; Wi-Fi yields 1 and every other active type, such as mobile data or Ethernet, yields
        // 2.
        if (null == context) {
            return -1;
        }
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return -1;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            return -1;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            default:
                break;
        }
        return 2;
    }

    public static String getNetName(Context context) {
        String netName = "未知";
        int type = getNetType(context);
        switch (type) {
            case -1:
                netName = "未知";
                break;
            case 1:
                netName = "wifi";
                break;
            case 2:
                // Only type 2 consults TelephonyManager to name the mobile generation;
                // unrecognised radio types fall back to "mobile".
                switch (((TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE))
                        .getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        netName = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netName = "4G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netName = "2G";
                        break;
                    default:
                        netName = "mobile";
                        break;
                }
        }
        return netName;
    }

    public static boolean isNetworkAvailable(Context ctx) {
        return -1 != getNetType(ctx);
    }

    public interface OnNetworkChangedListener {
        void onNetChange(int netType);
    }

    public static String encodeUrl(Map<String, String> param) {
        if (param == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();

        boolean first = true;
        // Map iteration order decides parameter order, so a HashMap gives no fixed order.
        for (String key : param.keySet()) {
            String value = param.get(key);
            // Empty or null values are dropped except under the keys description and url, which
            // are kept with an empty value, e.g. {a=1, b=, url=} encodes to a=1&url= in that
            // iteration order.
            if (TextUtils.isEmpty(value)) {
                if (!key.equals("description") && !key.equals("url")) {
                    continue;
                }
            }

            // The first flag puts & only between pairs, never before the first one.
            if (first)
                first = false;
            else
                sb.append("&");
            // Key and value are each percent-encoded as UTF-8, with a null value written as empty.
            try {
                sb.append(URLEncoder.encode(key, "UTF-8")).append("=")
                        .append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {

            }
        }
        return sb.toString();
    }


    public static String joinUrl(Map<String, String> param) {
        if (param == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();

        boolean first = true;
        for (String key : param.keySet()) {
            String value = param.get(key);
            if (TextUtils.isEmpty(value)) {
                if (!key.equals("description") && !key.equals("url")) {
                    continue;
                }
            }

            if (first)
                first = false;
            else
                sb.append("&");

            // Unlike encodeUrl, keys and values are appended raw, so characters such as & or =
            // inside a value are not escaped.
            sb.append(key).append("=")
                    .append(param.get(key));
        }
        return sb.toString();
    }

    /*
    *
    *判断当前是否是wifi网络
    */

    public static boolean isWifi() {
        Context context = SportsGamesApplicationLike.getMyApplicationContext();
        return isWifi(context);
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    public final void init() {
        // Later calls return here while mHandler is set, so the receiver is not registered twice.
        if (null != mHandler) {
            return;
        }
        // new Handler() binds to the calling thread's Looper, so init() must run on a thread that
        // has one, normally the main thread.
        mHandler = new Handler();
        mHandler.post(netRunnable);
        context = SportsGamesApplicationLike.getMyApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(mBroadcastReceiver, filter);
    }

    public final void quit() {
        // Exceptions are swallowed, covering a receiver that is not registered or a context that
        // init() never set.
        try {
            context.unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            //多余的一次 把异常捕获
        }
    }

    public final void registerNetworkChangeListener(
            OnNetworkChangedListener listener) {
        synchronized (LOCK) {
            boolean found = false;
            // Matches by identity against each weakly held referent, so the same listener object
            // is added only once.
            for (WeakReference<OnNetworkChangedListener> listenerItem : mNetworkChangedListeners) {
                if (listenerItem.get() == listener) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                WeakReference<OnNetworkChangedListener> listenerRef = new WeakReference<>(
                        listener);
                mNetworkChangedListeners.add(listenerRef);
            }
        }
    }

    public final void unRegNetworkChangeListener(
            OnNetworkChangedListener listener) {
        synchronized (LOCK) {
            WeakReference<OnNetworkChangedListener> foundRef = null;
            for (WeakReference<OnNetworkChangedListener> listenerItem : mNetworkChangedListeners) {
                // Removes the first entry whose referent is this exact object; nothing happens if
                // none matches.
                if (listenerItem.get() == listener) {
                    foundRef = listenerItem;
                    break;
                }
            }
            if (foundRef != null) {
                mNetworkChangedListeners.remove(foundRef);
            }
        }
    }

    /**
     * The JVM initialises the holder class on first access, so the instance is created once,
     * lazily, on the first getInstance() call.
     */
    private static final class InstanceHolder {
        private static final NetworkUtils instance = new NetworkUtils();
    }

}
