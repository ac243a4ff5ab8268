// Stand-in for the push SDK (XG push) API: the push settings of this device, kept in
// SharedPreferences. The token is made from the device (package name and ANDROID_ID).
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;

public class XGPushConfig {
    static final String PREFS = "com.tencent.android.tpush.config";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_OTHER_PUSH = "other_push";
    private static final String KEY_FCM_PUSH = "fcm_push";

    public static boolean enableDebug = false;

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The device's token, made once from the device and kept; "" before the first register. */
    public static String getToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, "");
    }

    static String makeToken(Context context) {
        String token = getToken(context);
        if (token.isEmpty()) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            try {
                byte[] digest = MessageDigest.getInstance("SHA-1")
                        .digest((context.getPackageName() + ":" + androidId).getBytes("UTF-8"));
                token = String.format("%040x", new BigInteger(1, digest));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            prefs(context).edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }

    public static void enableOtherPush(Context context, boolean enable) {
        prefs(context).edit().putBoolean(KEY_OTHER_PUSH, enable).apply();
    }

    public static boolean isUsedOtherPush(Context context) {
        return prefs(context).getBoolean(KEY_OTHER_PUSH, false);
    }

    public static boolean isUsedFcmPush(Context context) {
        return prefs(context).getBoolean(KEY_FCM_PUSH, false);
    }
}
