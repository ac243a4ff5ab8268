/*
 * Static helpers that each send one app-wide broadcast through the application context, limited to
 * receivers holding the app's broadcast permission. Two methods share the same HTML refresh
 * action; the immediate variant differs only by an extra string flag. The user refresh and red
 * point methods attach data for receivers to read.
 */
package com.tencent.sportsgames.util;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.sportsgames.SportsGamesApplicationLike;

public class BroadcastUtil {

    public static void sendRefreshBroadcast(){
        Intent i = new Intent("com.tencent.sportsgames.intent.intent_broadcast_refresh_new_data");
        SportsGamesApplicationLike.getMyApplicationContext()
                .sendBroadcast(i, "com.tencent.sportsgames.permission.BROADCAST");
    }

    public static void sendRefreshHtmlBroadcast(){
        Intent i = new Intent("com.tencent.sportsgames.intent.intent_broadcast_refresh_new_html");
        SportsGamesApplicationLike.getMyApplicationContext()
                .sendBroadcast(i, "com.tencent.sportsgames.permission.BROADCAST");
    }

    public static void sendRefreshHtmlBroadcastImmediately(){
        Intent i = new Intent("com.tencent.sportsgames.intent.intent_broadcast_refresh_new_html");
        // The flag is the string "1", not a boolean, so receivers must read it as a string extra
        // under "isImmediately".
        i.putExtra("isImmediately","1");
        SportsGamesApplicationLike.getMyApplicationContext()
                .sendBroadcast(i, "com.tencent.sportsgames.permission.BROADCAST");
    }

    public static void sendRefreshUserOperation(Bundle b){
        Intent i = new Intent("com.tencent.sportsgames.intent.intent_broadcast_refresh_user");
        // The caller's bundle is nested whole under the "param" key, not merged into the intent's
        // own extras; a null bundle is passed on as given.
        i.putExtra("param",b);
        SportsGamesApplicationLike.getMyApplicationContext()
                .sendBroadcast(i, "com.tencent.sportsgames.permission.BROADCAST");
    }

    /**
     * Tells the Data tab whether the war report red point shows; the flag travels under
     * "isShowRedPoint".
     */
    public static void sendRefreshDataRedPoint(boolean isShowRedPoint){
        Intent i = new Intent("com.tencent.sportsgames.intent.intent_broadcast_refresh_data_red_point");
        i.putExtra("isShowRedPoint", isShowRedPoint);
        SportsGamesApplicationLike.getMyApplicationContext()
                .sendBroadcast(i, "com.tencent.sportsgames.permission.BROADCAST");
    }

}
