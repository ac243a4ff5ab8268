/*
 * Stores values in the private "game_data" preferences file, adding the current game name to every
 * key, so key "score" with game "nba" becomes "score_nba". A single shared instance is created
 * lazily. Each getInstance call replaces the static game name, so every later read or write by any
 * holder of the instance uses the game passed last. Writes use apply, so other reads see them at
 * once while the disk write happens in the background.
 */
package com.tencent.sportsgames.cache.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.tencent.sportsgames.SportsGamesApplicationLike;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SharedPreferences工具类
 *
 */
public class SharedPreferencesGameUtil {
    private volatile static SharedPreferencesGameUtil instance;
    private SharedPreferences mSharedPreferences;
    /**
     * Static and overwritten by every getInstance call, not fixed per instance.
     */
    private static String mGame;

    private SharedPreferencesGameUtil(Context context) {
        mSharedPreferences = context.getSharedPreferences("game_data", Context.MODE_PRIVATE);
    }

    public static SharedPreferencesGameUtil getInstance(String game) {
        return getInstance(SportsGamesApplicationLike.getMyApplicationContext(), game);
    }

    /**
     * The context matters only when the instance is first built, and only its application context
     * is kept. A null context falls back to the application's context.
     */
    public static SharedPreferencesGameUtil getInstance(Context context,String game) {
        mGame = game;
        if (context == null) {
            context = SportsGamesApplicationLike.getMyApplicationContext();
        }
        // Double-checked locking on the volatile field ensures that concurrent first calls build
        // the instance at most once.
        if (instance == null) {
            synchronized (SharedPreferencesGameUtil.class) {
                if (instance == null) {
                    instance = new SharedPreferencesGameUtil(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void saveString(String key, String value) {
        mSharedPreferences.edit().putString(key+"_"+ mGame, value).apply();
    }

    public String getString(String key)
    {
        return mSharedPreferences.getString(key+"_"+ mGame, "");
    }

    public void saveInt(String key,int value){
        mSharedPreferences.edit().putInt(key+"_"+ mGame, value).apply();
    }

    public int getInt(String key,int defaultValue){
        return mSharedPreferences.getInt(key+"_"+ mGame, defaultValue);
    }


    /**
     * A missing key gives a null string, and parsing it throws NullPointerException. That
     * exception and any malformed number are caught and printed, and null is returned.
     */
    public Double getOptDouble(String key){
        String lng = mSharedPreferences.getString(key+"_"+ mGame, null);
        Double lngDouble = null;
        try{
            lngDouble = Double.parseDouble(lng);
        } catch(Exception e){
            e.printStackTrace();
        }
        return lngDouble;
    }

    public Boolean getOptBoolean(String key){
        // Reads a stored string, not a stored boolean. A missing key defaults to "false", and
        // parseBoolean returns true only for "true" in any case, so the result is never null.
        String b = mSharedPreferences.getString(key+"_"+ mGame, "false");
        Boolean bool = null;
        try{
            bool = Boolean.parseBoolean(b);
        } catch(Exception e){
            e.printStackTrace();
        }
        return bool;
    }

    /**
     * Like getOptDouble, but it checks for a missing key first and returns null without printing
     * anything.
     */
    public Double getDouble(String key){
        String lng = mSharedPreferences.getString(key+"_"+ mGame, null);
        if(lng != null){
            try{
                return Double.parseDouble(lng);
            } catch(Exception e){
                return null;
            }
        }
        return null;
    }

    public void saveHashMap(String key, HashMap<String, String> hashMap){
        JSONObject jsonObject = null;
        // The whole map is saved as one JSON object string under a single preference key.
        jsonObject = new JSONObject(hashMap);
        mSharedPreferences.edit().putString(key+"_"+ mGame, jsonObject.toString()).apply();
    }

    public HashMap<String, String> getHashMapByKey(String key){
        HashMap<String, String> result = new HashMap<>();
        // A missing key reads as an empty object, which gives an empty map. Unparseable text also
        // gives an empty map, and optString turns non-string values into text.
        String json = mSharedPreferences.getString(key+"_"+ mGame, "{}");
        JSONObject jsonObject = null;
        try{
            jsonObject = new JSONObject(json);
        } catch(Exception e){
            return result;
        }
        Iterator<String> it = jsonObject.keys();
        while(it.hasNext()){
            String k = it.next();
            String v = jsonObject.optString(k);
            result.put(k, v);
        }
        return result;
    }

    public void saveBoolean(String key,boolean value)
    {
        mSharedPreferences.edit().putBoolean(key+"_"+ mGame, value).apply();
    }

    public boolean getBoolean(String key)
    {
        return mSharedPreferences.getBoolean(key+"_"+ mGame, false);
    }

    public boolean getBoolean(String key, boolean defValue)
    {
        return mSharedPreferences.getBoolean(key+"_"+ mGame, defValue);
    }

    public void saveArrayList(String key, ArrayList<String> array){
        // Written with fastjson but read back with org.json in getArrayList, which expects a JSON
        // array string.
        mSharedPreferences.edit().putString(key+"_"+ mGame, JSON.toJSONString(array)).apply();
    }

    public ArrayList<String> getArrayList(String key){
        ArrayList<String> result = new ArrayList<>();
        // The default "{}" is not an array, so for a missing key the JSONArray constructor throws
        // and an empty list is returned.
        String json = mSharedPreferences.getString(key+"_"+ mGame, "{}");
        JSONArray jsonObject = null;
        try{
            jsonObject = new JSONArray(json);
        } catch(Exception e){
            return result;
        }
        for(int i = 0; i < jsonObject.length(); i++){
            result.add(jsonObject.optString(i));
        }
        return result;
    }



    public void removeByKey(String key){
        mSharedPreferences.edit().remove(key+"_"+ mGame).apply();
    }

    /**
     * Clears the whole file, so the keys of every game are removed, not just those of the current
     * one. It does not use the shared instance.
     */
    public static void clear(Context context){
        if(context == null){
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("game_data", Context.MODE_PRIVATE);
        preferences.edit().clear().apply();
    }

}
