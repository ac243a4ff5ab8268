/*
 * Sends app-wide Weex global events as Android broadcasts, and wipes the Weex key-value storage
 * table. All three sendBroadcast overloads build the same intent action and put a wrapped map
 * under the "weex_value" extra; they differ only in whether a payload is attached.
 */
package com.tencent.sportsgames.weex.utils;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.taobao.weex.appfram.storage.WXSQLiteOpenHelper;
import com.tencent.sportsgames.model.SerializableHashMap;
import com.tencent.sportsgames.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class WeexUtils {

    /**
     * Sends only the event key; the map has no "weex_global_event_data" entry at all.
     */
    public static void sendBroadcast(Context context, String weexGlobalEventKey) {
        // A null context returns quietly instead of throwing.
        if (null == context) {
            return;
        }
        Intent intent = new Intent("com.tencent.sportsgames.intent.intent_broadcast_weex_global");
        HashMap<String, Object> weexGlobalEventData = new HashMap<>();
        weexGlobalEventData.put("weex_global_event_key", weexGlobalEventKey);
        SerializableHashMap value = new SerializableHashMap();
        value.setMap(weexGlobalEventData);
        intent.putExtra("weex_value", value);
        // The permission argument limits delivery to receivers that hold that permission.
        context.sendBroadcast(intent, "com.tencent.sportsgames.permission.BROADCAST");
    }

    /**
     * Given a HashMap, Java picks this overload over the Object one, but both store the payload
     * the same way under the data key.
     */
    public static void sendBroadcast(Context context, String weexGlobalEventKey, HashMap<String, Object> queryData) {
        if (null == context)
            return;
        Intent intent = new Intent("com.tencent.sportsgames.intent.intent_broadcast_weex_global");
        HashMap<String, Object> weexGlobalEventData = new HashMap<>();
        weexGlobalEventData.put("weex_global_event_key", weexGlobalEventKey);
        weexGlobalEventData.put("weex_global_event_data", queryData);
        SerializableHashMap value = new SerializableHashMap();
        value.setMap(weexGlobalEventData);
        intent.putExtra("weex_value", value);
        context.sendBroadcast(intent, "com.tencent.sportsgames.permission.BROADCAST");
    }

    /**
     * A null queryData is stored as a null value, which HashMap permits, unlike the key-only
     * overload that leaves the entry out.
     */
    public static void sendBroadcast(Context context, String weexGlobalEventKey, Object queryData) {
        if (null == context)
            return;
        Intent intent = new Intent("com.tencent.sportsgames.intent.intent_broadcast_weex_global");
        HashMap<String, Object> weexGlobalEventData = new HashMap<>();
        weexGlobalEventData.put("weex_global_event_key", weexGlobalEventKey);
        weexGlobalEventData.put("weex_global_event_data", queryData);
        SerializableHashMap value = new SerializableHashMap();
        value.setMap(weexGlobalEventData);
        intent.putExtra("weex_value", value);
        context.sendBroadcast(intent, "com.tencent.sportsgames.permission.BROADCAST");
    }

    public static void clearWeexStorage(Context context) {
        WXSQLiteOpenHelper storage = new WXSQLiteOpenHelper(context);
        SQLiteDatabase database = storage.getDatabase();
        // If the helper yields no database, the method returns without deleting or logging.
        if (null == database) {
            return;
        }

        ArrayList<String> whereArgs = new ArrayList<>();
        // 空条件，删除表中所有记录
        int ret = database.delete("default_wx_storage", "", new String[0]);
        // Logs the value returned by delete under the tag clearWeex.
        Logger.log("clearWeex", "" + ret);
        database.close();
    }
}
