/*
 * Caches the last registration request, the last server response and a success status, each in a
 * volatile field backed by its own SharedPreferences file. Each of the four update methods first
 * calls ensureLoaded, which fills any still-null record from its file, then changes the record in
 * memory and writes it back with apply. saveRequest mutates the loaded request in place,
 * saveResponse replaces the response with one built from an Intent, and markSucceed and markFailed
 * set the status flag. Exceptions inside these methods are caught and not rethrown.
 */
package com.tencent.android.tpush.register;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public class RegisterCacheManager
{
  static String TAG = "RegisterCacheManager";
  /**
   * Created eagerly at class load, so getInstance always returns this one object without locking.
   */
  private static RegisterCacheManager INSTANCE = new RegisterCacheManager();
  /**
   * Null until ensureLoaded fills it; volatile, so a thread that sees the reference also sees the
   * fields that were set before it was published.
   */
  private volatile RegisterStatus registerStatus;
  private volatile RegisterRequestData requestData;
  private volatile ResponseData responseData;

  public static RegisterCacheManager getInstance()
  {
    return INSTANCE;
  }

  /**
   * ensureLoaded runs first so that requestData is non-null; every field is then overwritten, so
   * the stored request always reflects this call in full.
   */
  public void saveRequest(Context context, long accessId, String deviceId, String account, String ticket, short ticketType, String token, int pushChannel, String otherPushToken)
  {
    try
    {
      ensureLoaded(context);
      // Fields change in memory before the editor is built, so if building or applying the edit
      // throws, the cache holds the new values while the file keeps the old ones.
      this.requestData.accessId = accessId;
      this.requestData.deviceId = deviceId;
      this.requestData.account = account;
      this.requestData.ticket = ticket;
      this.requestData.ticketType = ticketType;
      this.requestData.token = token;
      this.requestData.pushChannel = pushChannel;
      this.requestData.otherPushToken = otherPushToken;
      // apply() writes asynchronously, so the file can briefly lag behind the in-memory record.
      SharedPreferences.Editor editor = context.getSharedPreferences(RegisterRequestData.RegisterRequestKeys.PREFS_NAME, Context.MODE_PRIVATE).edit();
      // Primitive values have no null case, so they are always put.
      editor.putLong(RegisterRequestData.RegisterRequestKeys.KEY_ACCESS_ID, this.requestData.accessId);
      // A null string removes its key, so the next load reads it back as null.
      if (this.requestData.deviceId != null)
        editor.putString(RegisterRequestData.RegisterRequestKeys.KEY_DEVICE_ID, this.requestData.deviceId);
      else
        editor.remove(RegisterRequestData.RegisterRequestKeys.KEY_DEVICE_ID);
      if (this.requestData.account != null)
        editor.putString(RegisterRequestData.RegisterRequestKeys.KEY_ACCOUNT, this.requestData.account);
      else
        editor.remove(RegisterRequestData.RegisterRequestKeys.KEY_ACCOUNT);
      if (this.requestData.ticket != null)
        editor.putString(RegisterRequestData.RegisterRequestKeys.KEY_TICKET, this.requestData.ticket);
      else
        editor.remove(RegisterRequestData.RegisterRequestKeys.KEY_TICKET);
      // The short is widened to int for storage and narrowed back on load; for example, a
      // ticketType of 5 is stored and reloaded as 5.
      editor.putInt(RegisterRequestData.RegisterRequestKeys.KEY_TICKET_TYPE, this.requestData.ticketType);
      if (this.requestData.token != null)
        editor.putString(RegisterRequestData.RegisterRequestKeys.KEY_TOKEN, this.requestData.token);
      else
        editor.remove(RegisterRequestData.RegisterRequestKeys.KEY_TOKEN);
      editor.putInt(RegisterRequestData.RegisterRequestKeys.KEY_PUSH_CHANNEL, this.requestData.pushChannel);
      if (this.requestData.otherPushToken != null)
        editor.putString(RegisterRequestData.RegisterRequestKeys.KEY_OTHER_PUSH_TOKEN, this.requestData.otherPushToken);
      else
        editor.remove(RegisterRequestData.RegisterRequestKeys.KEY_OTHER_PUSH_TOKEN);
      editor.apply();
      return;
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Builds a new ResponseData instead of mutating the loaded one, then persists every field of it.
   */
  public void saveResponse(Context context, Intent intent)
  {
    try
    {
      ensureLoaded(context);
      ResponseData response = new ResponseData();
      // With a null intent the record keeps Java defaults, so accessId, flag and the other numbers
      // are stored as 0 and both strings are removed; a missing extra, by contrast, gives -1.
      if (intent != null)
      {
        // Each numeric extra falls back to -1 when absent; the token comes from the extra named
        // data.
        response.accessId = intent.getLongExtra("accId", -1L);
        response.token = intent.getStringExtra("data");
        response.flag = intent.getIntExtra("flag", -1);
        response.responseCode = intent.getIntExtra("code", -1);
        response.operation = intent.getIntExtra("operation", -1);
        response.otherPushType = intent.getLongExtra("otherPushType", -1L);
        response.otherPushToken = intent.getStringExtra("otherPushToken");
      }
      // Published before persisting, so readers see the new response even if the write below
      // throws.
      this.responseData = response;
      SharedPreferences.Editor editor = context.getSharedPreferences(ResponseData.ResponseKeys.PREFS_NAME, Context.MODE_PRIVATE).edit();
      editor.putLong(ResponseData.ResponseKeys.KEY_ACCESS_ID, response.accessId);
      if (response.token != null)
        editor.putString(ResponseData.ResponseKeys.KEY_TOKEN, response.token);
      else
        editor.remove(ResponseData.ResponseKeys.KEY_TOKEN);
      editor.putInt(ResponseData.ResponseKeys.KEY_FLAG, response.flag);
      editor.putInt(ResponseData.ResponseKeys.KEY_RESPONSE_CODE, response.responseCode);
      editor.putInt(ResponseData.ResponseKeys.KEY_OPERATION, response.operation);
      editor.putLong(ResponseData.ResponseKeys.KEY_OTHER_PUSH_TYPE, response.otherPushType);
      if (response.otherPushToken != null)
        editor.putString(ResponseData.ResponseKeys.KEY_OTHER_PUSH_TOKEN, response.otherPushToken);
      else
        editor.remove(ResponseData.ResponseKeys.KEY_OTHER_PUSH_TOKEN);
      editor.apply();
      return;
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Sets succeed to true and rewrites the status file; lastRegisterTime and registerMd5 are
   * written back with the values that were loaded, since this method does not change them.
   */
  public void markSucceed(Context context)
  {
    try
    {
      ensureLoaded(context);
      this.registerStatus.succeed = true;
      SharedPreferences.Editor editor = context.getSharedPreferences(RegisterStatus.RegisterStatusKeys.PREFS_NAME, Context.MODE_PRIVATE).edit();
      editor.putBoolean(RegisterStatus.RegisterStatusKeys.KEY_SUCCEED, this.registerStatus.succeed);
      editor.putLong(RegisterStatus.RegisterStatusKeys.KEY_LAST_REGISTER_TIME, this.registerStatus.lastRegisterTime);
      // Unlike the save methods, a null registerMd5 leaves any stored key in place instead of
      // removing it.
      if (this.registerStatus.registerMd5 != null)
        editor.putString(RegisterStatus.RegisterStatusKeys.KEY_REGISTER_MD5, this.registerStatus.registerMd5);
      editor.apply();
      return;
    }
    catch (Exception e)
    {
      Log.d(TAG, "update register data error");
    }
  }

  /**
   * Mirrors markSucceed with succeed set to false; the other two status values are rewritten
   * unchanged.
   */
  public void markFailed(Context context)
  {
    try
    {
      ensureLoaded(context);
      this.registerStatus.succeed = false;
      SharedPreferences.Editor editor = context.getSharedPreferences(RegisterStatus.RegisterStatusKeys.PREFS_NAME, Context.MODE_PRIVATE).edit();
      editor.putBoolean(RegisterStatus.RegisterStatusKeys.KEY_SUCCEED, this.registerStatus.succeed);
      editor.putLong(RegisterStatus.RegisterStatusKeys.KEY_LAST_REGISTER_TIME, this.registerStatus.lastRegisterTime);
      if (this.registerStatus.registerMd5 != null)
        editor.putString(RegisterStatus.RegisterStatusKeys.KEY_REGISTER_MD5, this.registerStatus.registerMd5);
      editor.apply();
      return;
    }
    catch (Exception e)
    {
      Log.d(TAG, "update register data error");
    }
  }

  // Lazily loads the cached records from SharedPreferences (double-checked locking).
  private void ensureLoaded(Context context)
  {
    // The unlocked check skips the lock once the record exists, which is the usual path after
    // first use.
    if (this.registerStatus == null)
      synchronized (RegisterCacheManager.class)
      {
        // Re-checked under the lock, so two threads that both saw null load the file only once.
        if (this.registerStatus == null)
        {
          // Missing keys give a fresh status: succeed false, lastRegisterTime 0 and registerMd5
          // null.
          SharedPreferences prefs = context.getSharedPreferences(RegisterStatus.RegisterStatusKeys.PREFS_NAME, Context.MODE_PRIVATE);
          RegisterStatus status = new RegisterStatus();
          status.succeed = prefs.getBoolean(RegisterStatus.RegisterStatusKeys.KEY_SUCCEED, false);
          status.lastRegisterTime = prefs.getLong(RegisterStatus.RegisterStatusKeys.KEY_LAST_REGISTER_TIME, 0L);
          status.registerMd5 = prefs.getString(RegisterStatus.RegisterStatusKeys.KEY_REGISTER_MD5, null);
          // The record is filled in a local variable and assigned last, so other threads never see
          // a half-built status.
          this.registerStatus = status;
        }
      }
    // Each record is checked and loaded on its own, so a record that is already present is never
    // reloaded from its file.
    if (this.requestData == null)
      synchronized (RegisterCacheManager.class)
      {
        if (this.requestData == null)
        {
          RegisterRequestData request = new RegisterRequestData();
          SharedPreferences prefs = context.getSharedPreferences(RegisterRequestData.RegisterRequestKeys.PREFS_NAME, Context.MODE_PRIVATE);
          // Defaults on a first run are accessId -1, strings null, ticketType -1 and pushChannel
          // 0.
          request.accessId = prefs.getLong(RegisterRequestData.RegisterRequestKeys.KEY_ACCESS_ID, -1L);
          request.deviceId = prefs.getString(RegisterRequestData.RegisterRequestKeys.KEY_DEVICE_ID, null);
          request.account = prefs.getString(RegisterRequestData.RegisterRequestKeys.KEY_ACCOUNT, null);
          request.ticket = prefs.getString(RegisterRequestData.RegisterRequestKeys.KEY_TICKET, null);
          request.ticketType = ((short)prefs.getInt(RegisterRequestData.RegisterRequestKeys.KEY_TICKET_TYPE, -1));
          request.token = prefs.getString(RegisterRequestData.RegisterRequestKeys.KEY_TOKEN, null);
          request.pushChannel = prefs.getInt(RegisterRequestData.RegisterRequestKeys.KEY_PUSH_CHANNEL, 0);
          request.otherPushToken = prefs.getString(RegisterRequestData.RegisterRequestKeys.KEY_OTHER_PUSH_TOKEN, null);
          this.requestData = request;
        }
      }
    if (this.responseData == null)
      synchronized (RegisterCacheManager.class)
      {
        if (this.responseData == null)
        {
          ResponseData response = new ResponseData();
          SharedPreferences prefs = context.getSharedPreferences(ResponseData.ResponseKeys.PREFS_NAME, Context.MODE_PRIVATE);
          // Missing keys give -1 for every number and null for both strings.
          response.accessId = prefs.getLong(ResponseData.ResponseKeys.KEY_ACCESS_ID, -1L);
          response.token = prefs.getString(ResponseData.ResponseKeys.KEY_TOKEN, null);
          response.flag = prefs.getInt(ResponseData.ResponseKeys.KEY_FLAG, -1);
          response.responseCode = prefs.getInt(ResponseData.ResponseKeys.KEY_RESPONSE_CODE, -1);
          response.operation = prefs.getInt(ResponseData.ResponseKeys.KEY_OPERATION, -1);
          response.otherPushType = prefs.getLong(ResponseData.ResponseKeys.KEY_OTHER_PUSH_TYPE, -1L);
          response.otherPushToken = prefs.getString(ResponseData.ResponseKeys.KEY_OTHER_PUSH_TOKEN, null);
          this.responseData = response;
        }
      }
  }

  /**
   * Registration status record; its fields are read and written only by the outer class, under the
   * keys below.
   */
  private static final class RegisterStatus
  {
    private boolean succeed;
    private long lastRegisterTime;
    private String registerMd5;

    /**
     * The prefs file name and key strings; changing any of them makes previously stored values
     * unreadable, and loads then fall back to their defaults.
     */
    private static final class RegisterStatusKeys
    {
      private static String KEY_SUCCEED = "com.tencent.tpush.RD.SUCCEED";
      private static String KEY_LAST_REGISTER_TIME = "com.tencent.tpush.RD.LAST_REGISTER_TM";
      private static String KEY_REGISTER_MD5 = "com.tencent.tpush.RD.REGISTER_MD5";
      private static String PREFS_NAME = "com.tencent.tpush.RD";
    }
  }

  /**
   * Last response record, filled from Intent extras in saveResponse or from its prefs file in
   * ensureLoaded.
   */
  private static final class ResponseData
  {
    private long accessId;
    private String token;
    private int flag;
    private int responseCode;
    private int operation;
    private long otherPushType;
    private String otherPushToken;

    static final class ResponseKeys
    {
      private static String KEY_ACCESS_ID = "com.tencent.tpush.RTRD.ACCESS_ID";
      private static String KEY_TOKEN = "com.tencent.tpush.RTRD.TOKEN";
      private static String KEY_FLAG = "com.tencent.tpush.RTRD.FLAG";
      private static String KEY_RESPONSE_CODE = "com.tencent.tpush.RTRD.RESPONSE_CODE";
      private static String KEY_OPERATION = "com.tencent.tpush.RTRD.OPERATION";
      private static String KEY_OTHER_PUSH_TYPE = "com.tencent.tpush.RTRD.OTHER_PUSH_TYPE";
      private static String KEY_OTHER_PUSH_TOKEN = "com.tencent.tpush.RTRD.OTHER_PUSH_TOKEN";
      private static String PREFS_NAME = "com.tencent.tpush.RTRD";
    }
  }

  /**
   * Last registration request record, mutated in place by saveRequest and persisted to its own
   * prefs file.
   */
  private static final class RegisterRequestData
  {
    private long accessId;
    private String deviceId;
    private String account;
    private String ticket;
    private short ticketType;
    private String token;
    private int pushChannel;
    private String otherPushToken;

    /**
     * Keys for the request file; saveRequest removes a string field's key instead of storing it
     * when the field is null.
     */
    private static final class RegisterRequestKeys
    {
      private static String KEY_ACCESS_ID = "com.tencent.tpush.RFHD.ACCESS_ID";
      private static String KEY_DEVICE_ID = "com.tencent.tpush.RFHD.DEVICE_ID";
      private static String KEY_ACCOUNT = "com.tencent.tpush.RFHD.ACCOUNT";
      private static String KEY_TICKET = "com.tencent.tpush.RFHD.TICKET";
      private static String KEY_TICKET_TYPE = "com.tencent.tpush.RFHD.TICKET_TYPE";
      private static String KEY_TOKEN = "com.tencent.tpush.RFHD.TOKEN";
      private static String KEY_PUSH_CHANNEL = "com.tencent.tpush.RFHD.PUSH_CHANNEL";
      private static String KEY_OTHER_PUSH_TOKEN = "com.tencent.tpush.RFHD.OTHER_PUSH_TOKEN";
      private static String PREFS_NAME = "com.tencent.tpush.RFHD";
    }
  }
}
