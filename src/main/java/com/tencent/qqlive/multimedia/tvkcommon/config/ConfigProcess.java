/*
 * Fetches, caches and applies the player's remote configuration, which holds player settings and
 * ad settings. The public request methods throttle calls and queue Runnable tasks on the shared
 * thread pool. Those tasks call updateAdConfig or updatePlayerConfig, which first apply the
 * locally stored copy, then request fresh JSON from a URL built by ConfigUrls, save an accepted
 * reply and parse it. Parsing writes through reflection into the static holders of
 * TVKMediaPlayerConfig: ConfigItem values in PlayerConfig, guarded by a priority, and the default
 * AdConfig plus a per-cid list that findAdConfig searches. The throttle timestamps and the
 * local-cache flag are static state shared by all callers.
 */
package com.tencent.qqlive.multimedia.tvkcommon.config;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKDownloadProxyConfig;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.moduleupdate.api.ModuleUpdateManager;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.CommonInfo;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.MessageSender;
import com.tencent.qqlive.multimedia.tvkcommon.utils.DeviceInfo;
import com.tencent.qqlive.multimedia.tvkplayer.report.HttpReporter;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigProcess {

  /**
   * Set once the cached ad config has been read, so the local copy is parsed at most once per
   * process. It stays false while no application context exists, so the read is retried on the
   * next update.
   */
  private static boolean adConfigLocalLoaded = false;

  /**
   * Time in ms of the last accepted ad refresh request. It starts at 0, so the first request
   * passes the throttle.
   */
  private static long lastAdUpdateMillis = 0;

  /**
   * Throttle timestamp for player config requests, kept apart from the ad one so the two kinds of
   * request never block each other.
   */
  private static long lastPlayerUpdateMillis = 0;

  /**
   * Queues an ad config refresh unless one was accepted within the last 8 seconds.
   */
  public static void requestAdConfigUpdate() {
    long now = System.currentTimeMillis();
    // The check is strictly greater than 8000 ms: with a last request at 10,000 ms, a call at
    // 18,000 is dropped and one at 18,001 runs.
    if ((now - lastAdUpdateMillis) > 1000 * 8) {
      // The timestamp moves before the task is queued, so even if execute rejects the task,
      // further requests stay blocked for 8 seconds.
      lastAdUpdateMillis = now;
      try {
        MessageSender.threadPool
            .execute(new AdConfigUpdateTask());
      } catch (Exception e) {
        Logger2.printException("MediaPlayerMgr[TVKConfigProcess.java]", e);
      }
    }
  }

  /**
   * Player-config counterpart of requestAdConfigUpdate, with the same 8-second window and its own
   * timestamp.
   */
  public static void requestPlayerConfigUpdate() {
    long now = System.currentTimeMillis();
    if ((now - lastPlayerUpdateMillis) > 1000 * 8) {
      lastPlayerUpdateMillis = now;
      try {
        MessageSender.threadPool
            .execute(new PlayerConfigUpdateTask());
      } catch (Exception e) {
        Logger2.printException("MediaPlayerMgr[TVKConfigProcess.java]", e);
      }
    }
  }

  /**
   * Applies a caller-supplied JSON body at priority 2 on a pool thread, with no throttle. The body
   * is neither saved nor checked here, and the task only logs parse errors.
   */
  public static void syncPlayerConfig(final String value) {
    try {
      MessageSender.threadPool.execute(new SyncPlayerConfigTask(value));
    } catch (Exception e) {
      Logger2.printException("MediaPlayerMgr[TVKConfigProcess.java]", e);
    }
  }

  /**
   * Returns the first AdConfig in the list whose cid matches ignoring case, e.g. "ABC" finds an
   * entry with cid "abc". An empty or null cid, a list never created, or no match all yield the
   * current default config.
   */
  public static TVKMediaPlayerConfig.AdConfig findAdConfig(final String cid) {

    if (TextUtils.isEmpty(cid) || TVKMediaPlayerConfig.AdConfigHolder.adConfigList == null) {
      return TVKMediaPlayerConfig.AdConfigHolder.defaultAdConfig;
    } else {
      for (int i = 0; i < TVKMediaPlayerConfig.AdConfigHolder.adConfigList.size(); i++) {
        final TVKMediaPlayerConfig.AdConfig config = TVKMediaPlayerConfig.AdConfigHolder.adConfigList
            .get(i);
        if (cid.equalsIgnoreCase(config.cid)) {
          return config;
        }
      }

      return TVKMediaPlayerConfig.AdConfigHolder.defaultAdConfig;
    }
  }

  /**
   * Runs on a pool thread: parses the cached ad config once, then fetches the server copy, saves
   * it when valid and parses it, which replaces the default config and the per-cid list.
   */
  static void updateAdConfig() {
    // Without an application context the cache cannot be read, so the flag stays unset and the
    // next run tries again.
    if (!adConfigLocalLoaded && TVKCommParams.getApplicationContext() != null) {
      String localAdConfig = LocalConfigStore.readAdConfig(TVKCommParams.getApplicationContext());
      Logger2.info("MediaPlayerMgr[TVKConfigProcess.java]", "[getAdConfig]localAdConfig = " + localAdConfig);
      if (!TextUtils.isEmpty(localAdConfig)) {
        try {
          // Failures in the cached copy are only logged, so the network fetch below still runs.
          parseAdConfigJson(localAdConfig);
        } catch (Throwable ignored) {
          Logger2.printException("MediaPlayerMgr[TVKConfigProcess.java]", ignored);
        }
      }

      adConfigLocalLoaded = true;
    }

    String adConfigUrl = ConfigUrls.buildAdConfigUrl();
    Logger2.info("MediaPlayerMgr[TVKConfigProcess.java]", "adConfigUrl = " + adConfigUrl);
    try {
      String response = ConfigRequester.request(309, adConfigUrl);
      Logger2.info("MediaPlayerMgr[TVKConfigProcess.java]", "adConfigUrl result= " + response);
      // The response is saved before it is parsed, but only when it is valid JSON with no error
      // ret, so a rejected body never replaces the cached copy.
      if (!TextUtils.isEmpty(response) && TVKCommParams.getApplicationContext() != null) {
        if (isValidJsonData(response)) {
          LocalConfigStore.saveAdConfig(TVKCommParams.getApplicationContext(), response);
        }
        // Parsing runs even for an invalid body, but parseAdConfigJson checks validity itself and
        // returns without touching the current config.
        parseAdConfigJson(response);
      }
    } catch (Throwable throwable) {
      // Only JSON errors, which parseAdConfigJson rethrows after logging, are reported. Network
      // and other failures are just logged as a warning.
      if (throwable instanceof JSONException) {
        HttpReporter
            .reportThrowable(310, adConfigUrl, throwable, true, 1);
      }
      Logger2.warn("MediaPlayerMgr[TVKConfigProcess.java]",
          "throw exception while update ad config. adConfigUrl = "
              + adConfigUrl);
    }
  }

  /**
   * Applies the cached player config at priority 1, then fetches, saves and applies the server
   * copy at the same priority. Server values therefore replace cached ones for any item not held
   * at a higher priority.
   */
  static void updatePlayerConfig() {
    String localConf = LocalConfigStore.readPlayerConfig(TVKCommParams.getApplicationContext());
    Logger2.info("MediaPlayerMgr[TVKConfigProcess.java]", "[PlayerConfig]localPlayerConfig = " + localConf);
    if (!TextUtils.isEmpty(localConf)) {
      try {
        applyConfigJson(localConf, 1);
      } catch (JSONException e) {
        Logger2.printException("MediaPlayerMgr[TVKConfigProcess.java]", e);
      }
    }
    String playerConfigUrl = ConfigUrls.buildPlayerConfigUrl();
    Logger2.info("MediaPlayerMgr[TVKConfigProcess.java]", "playerConfigUrl = " + playerConfigUrl);
    try {
      String response = ConfigRequester.request(243, playerConfigUrl);
      Logger2.info("MediaPlayerMgr[TVKConfigProcess.java]", "playerConfigUrl result= " + response);
      if (!TextUtils.isEmpty(response)) {
        JSONObject valueJO = null;
        try {
          // The reply must parse as a JSON object before it is cached or applied. Otherwise both
          // steps are skipped and the previous values stay in effect.
          valueJO = new JSONObject(response);
        } catch (Exception e) {
          Logger2.info("MediaPlayerMgr[TVKConfigProcess.java]", "playerConfigUrl result " + "is not a legal json object, " +
              e.toString());
        }
        if (valueJO != null) {
          if (TVKCommParams.getApplicationContext() != null) {
            // Saved before it is applied, so a body that later fails inside applyConfigJson is
            // still cached and is applied again from the cache on the next run.
            LocalConfigStore.savePlayerConfig(TVKCommParams.getApplicationContext(), response);
          }
          applyConfigJson(response, 1);
        }
      }
    } catch (Exception throwable) {
      // JSON errors from applyConfigJson are reported along with the URL; any other exception is
      // only logged.
      if (throwable instanceof JSONException) {
        HttpReporter.reportThrowable(244, playerConfigUrl, throwable, true, 1);
      }
      Logger2.warn("MediaPlayerMgr[TVKConfigProcess.java]",
          "throw exception while update player config. playerConfigUrl = " +
              playerConfigUrl);
    }
  }

  /**
   * Updates the stored guid when the body carries a different one, sets need_take_sample, and
   * fills PlayerConfig and the default AdConfig from the player_config and ad_config sections. It
   * then hands the raw body to the module updater, the download proxy config and ConfigServerUrls.
   * Throws JSONException when the body is not a JSON object; section parse errors are caught and
   * logged inside the helpers.
   */
  static void applyConfigJson(String jsonBody, int configPriority) throws JSONException {

    JSONObject jsonConfig = new JSONObject(jsonBody);
    if (jsonConfig.has("guid")) {
      String strGuid = jsonConfig.getString("guid");
      // The guid is set and persisted only when it differs from the current one, so an unchanged
      // guid causes no write.
      if (!strGuid.equals(TVKCommParams.getStaGuid())) {
        TVKCommParams.setStaGuid(strGuid, false);
        DeviceInfo.saveStaGuid(TVKCommParams.getApplicationContext(), strGuid);
        Logger2.info("MediaPlayerMgr[TVKConfigProcess.java]", "[synGetPlayerConfig] guid = " + strGuid);
      }
    }
    if (jsonConfig.has("need_take_sample")) {
      // optInt yields 0 when the value cannot be read as an int.
      int value = jsonConfig.optInt("need_take_sample");
      TVKMediaPlayerConfig.PlayerConfig.need_take_sample.setValue(value);
    }

    parseConfigSections(jsonConfig, configPriority);

    // These three receivers get the raw body string, not the parsed object.
    ModuleUpdateManager
        .getInstance().getUpdater()
        .updateConfig(jsonBody, TVKCommParams.getApplicationContext());
    TVKDownloadProxyConfig.getInstance().setUpdateServerConfig(jsonBody);
    TVKDownloadProxyConfig.getInstance().setServerConfig(jsonBody);
    ConfigServerUrls.applyServerConfig(jsonBody);
  }

  // 解析全局广告配置
  private static void parseGlobalAdConfig(JSONObject curJsonObject) {
    // Copies each key of gController that names a public AdConfig field of type long, int,
    // boolean, String or double into the default config. Then gDL sets url_list_type and appends
    // each regexList entry to url_list.
    Logger2.info("MediaPlayerMgr[TVKConfigProcess.java]", "addAdGlobalConfig");

    if (curJsonObject != null && curJsonObject.has("gController")) {
      JSONObject gController = curJsonObject.optJSONObject("gController");
      if (gController != null) {
        try {
          Class adClassObj = Class
              .forName("com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig$AdConfig");
          Logger2.warn("MediaPlayerMgr[TVKConfigProcess.java]", "addAdGlobalConfig() " +
              "(playerConfigClass == null):"
              + (adClassObj == null));
          // getFields returns public fields only, so non-public AdConfig fields are never filled
          // from JSON.
          Field[] fields = adClassObj.getFields();
          if (fields != null && fields.length > 0) {
            for (int i = 0; i < fields.length; i++) {
              Class fieldType = fields[i].getType();
              String fieldName = fields[i].getName();
              fields[i].setAccessible(true);
              if (gController.has(fieldName)) {
                if (fieldType.equals(long.class)) {
                  long tmp = fields[i]
                      .getLong(TVKMediaPlayerConfig.AdConfigHolder.defaultAdConfig);
                  // The current value is the fallback, so a value such as "abc" for a long field
                  // leaves the field unchanged rather than setting it to zero.
                  fields[i].setLong(TVKMediaPlayerConfig.AdConfigHolder.defaultAdConfig,
                      gController
                          .optLong(fieldName, tmp));
                } else if (fieldType.equals(int.class)) {
                  int tmp = fields[i].getInt(TVKMediaPlayerConfig.AdConfigHolder.defaultAdConfig);
                  fields[i].setInt(TVKMediaPlayerConfig.AdConfigHolder.defaultAdConfig,
                      gController
                          .optInt(fieldName, tmp));
                } else if (fieldType.equals(boolean.class)) {
                  boolean tmp = fields[i]
                      .getBoolean(TVKMediaPlayerConfig.AdConfigHolder.defaultAdConfig);
                  fields[i].setBoolean(TVKMediaPlayerConfig.AdConfigHolder.defaultAdConfig,
                      gController
                          .optBoolean(fieldName, tmp));
                } else if (fieldType.equals(String.class)) {
                  String tmp = (String) fields[i]
                      .get(TVKMediaPlayerConfig.AdConfigHolder.defaultAdConfig);
                  fields[i].set(TVKMediaPlayerConfig.AdConfigHolder.defaultAdConfig,
                      gController
                          .optString(fieldName, tmp));
                } else if (fieldType.equals(double.class)) {
                  double tmp = fields[i]
                      .getDouble(TVKMediaPlayerConfig.AdConfigHolder.defaultAdConfig);
                  fields[i].setDouble(TVKMediaPlayerConfig.AdConfigHolder.defaultAdConfig,
                      gController
                          .optDouble(fieldName, tmp));
                } else {
                  Logger2.warn("MediaPlayerMgr[TVKConfigProcess.java]", "addAdGlobalConfig() this type is not parsed:"
                      + fieldType);
                }
              }
            }
          }
        } catch (Exception ex) {
          // One failing field ends the loop, so fields after it keep their previous values.
          Logger2.error("MediaPlayerMgr[TVKConfigProcess.java]", "parsePlayerConfig()" + ex.toString());
        }
      }
    }

    try {
      if (curJsonObject != null && curJsonObject.has("gDL")) {
        if (curJsonObject.getJSONObject("gDL").has("type")) {
          TVKMediaPlayerConfig.AdConfigHolder.defaultAdConfig.url_list_type = curJsonObject
              .getJSONObject("gDL")
              .getInt("type");
        }

        if (curJsonObject.getJSONObject("gDL").has("regexList")) {
          JSONArray urlJA = curJsonObject.getJSONObject("gDL").getJSONArray("regexList");
          for (int i = 0; i < urlJA.length(); i++) {
            // Entries are appended, so two global entries in one reply contribute both of their
            // regex lists.
            TVKMediaPlayerConfig.AdConfigHolder.defaultAdConfig.url_list
                .add(urlJA.getString(i));
          }
        }
      }
    } catch (Exception e) {
      Logger2.error("MediaPlayerMgr[TVKConfigProcess.java]", "addAdGlobalConfig exception: " + e.toString());
    }
  }

  // 解析单个广告配置
  private static void parseSingleAdConfig(JSONObject curJsonObject) {
    // Builds a new AdConfig for one cid from the entry's gController and gDL objects. It uses the
    // same field mapping as parseGlobalAdConfig but starts from AdConfig defaults, then appends
    // the result to adConfigList, creating the list on first use.
    Logger2.info("MediaPlayerMgr[TVKConfigProcess.java]", "addAdSingleConfig");

    try {
      TVKMediaPlayerConfig.AdConfig myAdConfig = new TVKMediaPlayerConfig.AdConfig();
      if (curJsonObject.has("cid")) {
        myAdConfig.cid = curJsonObject.getString("cid");
      }

      JSONObject gController = curJsonObject.optJSONObject("gController");
      if (gController != null) {
        try {
          Class adClassObj = Class
              .forName("com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig$AdConfig");
          Field[] fields = adClassObj.getFields();
          if (fields != null && fields.length > 0) {
            for (int i = 0; i < fields.length; i++) {
              Class fieldType = fields[i].getType();
              String fieldName = fields[i].getName();
              fields[i].setAccessible(true);
              if (gController.has(fieldName)) {
                if (fieldType.equals(long.class)) {
                  long tmp = fields[i].getLong(myAdConfig);
                  fields[i].setLong(myAdConfig, gController.optLong(fieldName, tmp));
                } else if (fieldType.equals(int.class)) {
                  int tmp = fields[i].getInt(myAdConfig);
                  fields[i].setInt(myAdConfig, gController.optInt(fieldName, tmp));
                } else if (fieldType.equals(boolean.class)) {
                  boolean tmp = fields[i].getBoolean(myAdConfig);
                  fields[i].setBoolean(myAdConfig, gController.optBoolean(fieldName, tmp));
                } else if (fieldType.equals(String.class)) {
                  String tmp = (String) fields[i].get(myAdConfig);
                  fields[i].set(myAdConfig, gController.optString(fieldName, tmp));
                } else if (fieldType.equals(double.class)) {
                  double tmp = fields[i].getDouble(myAdConfig);
                  fields[i].setDouble(myAdConfig, gController.optDouble(fieldName, tmp));
                } else {
                  Logger2.warn("MediaPlayerMgr[TVKConfigProcess.java]", "addAdSingleConfig() this type is not parsed:" + fieldType);
                }
              }
            }
          }
        } catch (Exception ex) {
          // A field-copy error is only logged, and the partly filled config is still added below.
          Logger2.error("MediaPlayerMgr[TVKConfigProcess.java]", "parsePlayerConfig()" + ex.toString());
        }
      }

      // An error inside gDL jumps to the outer catch, so the whole entry is dropped from the list.
      if (curJsonObject.has("gDL")) {
        if (curJsonObject.getJSONObject("gDL").has("type")) {
          myAdConfig.url_list_type = curJsonObject.getJSONObject("gDL")
              .getInt("type");
        }

        if (curJsonObject.getJSONObject("gDL").has("regexList")) {
          JSONArray urlJA = curJsonObject.getJSONObject("gDL")
              .getJSONArray("regexList");
          for (int i = 0; i < urlJA.length(); i++) {
            myAdConfig.url_list.add(urlJA.getString(i));
          }
        }
      }

      if (TVKMediaPlayerConfig.AdConfigHolder.adConfigList == null) {
        TVKMediaPlayerConfig.AdConfigHolder.adConfigList = new ArrayList<TVKMediaPlayerConfig.AdConfig>();
      }
      // There is no de-duplication: a repeated cid adds a second entry, and findAdConfig returns
      // only the first.
      TVKMediaPlayerConfig.AdConfigHolder.adConfigList.add(myAdConfig);
    } catch (Exception ex) {
      Logger2.error("MediaPlayerMgr[TVKConfigProcess.java]", "addAdSingleConfig exception: " + ex.toString());
    }
  }

  /**
   * Returns true when the body parses as a JSON object whose ret is absent or 0, after the
   * QZOutputJson= header is removed if the body starts with it. For example, {"ret":0} and {}
   * pass, while {"ret":-1} or malformed text fail.
   */
  private static boolean isValidJsonData(String data) {
    final String header = "QZOutputJson=";

    boolean ret = false;
    try {
      String dataB = data.startsWith(header) ? data.replace(header, "") : data;

      JSONObject result = new JSONObject(dataB);
      // check ad data result
      if (result.has("ret") && result.getInt("ret") != 0) {
        return ret;
      }
      ret = true;
    } catch (Exception ex) {
      Logger2.error("MediaPlayerMgr[TVKConfigProcess.java]", "isValidJsonData json exception: " + ex.toString());
    }

    return ret;
  }

  /**
   * Player settings are applied before the ad_config section. Both helpers return early when their
   * section is missing or not an object.
   */
  private static void parseConfigSections(final JSONObject jsonObject, final int pri) {

    Logger2.info("MediaPlayerMgr[TVKConfigProcess.java]", "ParsePlayerConfig, type:" + pri);

    parsePlayerConfig2(jsonObject, pri);

    parseAdConfigSection(jsonObject);

  }

  /**
   * Fills PlayerConfig from the player_config object. A public static field whose generic type
   * argument is Long, Integer, Boolean, String or Double is treated as a ConfigItem and is updated
   * when its name appears as a key.
   */
  private static void parsePlayerConfig2(final JSONObject curJsonObject, final int pri) {
    if (!curJsonObject.has("player_config")) {
      return;
    }

    JSONObject jsonObject = curJsonObject.optJSONObject("player_config");
    if (jsonObject == null) {
      return;
    }

    Logger2.info("MediaPlayerMgr[TVKConfigProcess.java]", "parsePlayerConf:" + jsonObject.toString());

    try {
      Class playerConfigClass = Class.forName
          ("com.tencent" +
              ".qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig$PlayerConfig");
      Field[] arrayField = playerConfigClass.getFields();
      if (arrayField != null && arrayField.length > 0) {
        for (int i = 0; i < arrayField.length; i++) {
          Type fieldType = arrayField[i].getGenericType();
          String fieldName = arrayField[i].getName();
          arrayField[i].setAccessible(true);
          if (jsonObject.has(fieldName) && Modifier.isStatic(arrayField[i].getModifiers())) {
            // Fields whose declared type is not parameterized are skipped without a log entry.
            if (fieldType instanceof ParameterizedType) {
              Type[] type = ((ParameterizedType) fieldType).getActualTypeArguments();
              if (type[0].equals(Long.class)) {
                ConfigItem cfg = (ConfigItem) arrayField[i].get(null);
                // Two gates apply: pri must share a bit with the item's allowed priorities, and
                // pri must be at least the item's current priority. For example, with allowed
                // priorities 3, priority 1 passes the first gate (3 & 1 = 1), but it fails the
                // second once the item reports priority 2.
                if ((cfg.getAllowedPriorities() & pri) != 0) {
                  if (pri >= cfg.getPriority()) {
                    // Priority is raised before the value is set, so the item keeps this priority
                    // even when the JSON value cannot be converted and the old value is written
                    // back.
                    cfg.setPriority(pri);
                    cfg.setValue(jsonObject.optLong(fieldName, (Long) cfg.getValue()));
                  }
                }
              } else if (type[0].equals(Integer.class)) {
                ConfigItem cfg = (ConfigItem) arrayField[i].get(null);
                if ((cfg.getAllowedPriorities() & pri) != 0) {
                  if (pri >= cfg.getPriority()) {
                    cfg.setPriority(pri);
                    cfg.setValue(jsonObject.optInt(fieldName, (Integer) cfg.getValue()));
                  }
                }
              } else if (type[0].equals(Boolean.class)) {
                ConfigItem cfg = (ConfigItem) arrayField[i].get(null);
                if ((cfg.getAllowedPriorities() & pri) != 0) {
                  if (pri >= cfg.getPriority()) {
                    cfg.setPriority(pri);
                    cfg.setValue(jsonObject.optBoolean(fieldName, (Boolean) cfg.getValue()));
                  }
                }
              } else if (type[0].equals(String.class)) {
                ConfigItem cfg = (ConfigItem) arrayField[i].get(null);
                if ((cfg.getAllowedPriorities() & pri) != 0) {
                  if (pri >= cfg.getPriority()) {
                    cfg.setPriority(pri);
                    cfg.setValue(jsonObject.optString(fieldName, (String) cfg.getValue()));
                  }
                }
              } else if (type[0].equals(Double.class)) {
                ConfigItem cfg = (ConfigItem) arrayField[i].get(null);
                if ((cfg.getAllowedPriorities() & pri) != 0) {
                  if (pri >= cfg.getPriority()) {
                    cfg.setPriority(pri);
                    cfg.setValue(jsonObject.optDouble(fieldName, (Double) cfg.getValue()));
                  }
                }
              } else {
                Logger2.info("MediaPlayerMgr[TVKConfigProcess.java]", "ParsePlayerConfig " +
                    "this type is not parsed:"
                    + fieldType);
              }
            }
          }
        }
      }
    } catch (Exception ex) {
      // Any reflection or cast failure stops the loop, leaving later fields unchanged.
      Logger2.error("MediaPlayerMgr[TVKConfigProcess.java]", "parsePlayerConfig()" + ex.toString());
    }
  }

  /**
   * Writes matching ad_config keys into the current default AdConfig, using the same type mapping
   * as parseGlobalAdConfig. The next parseAdConfigJson replaces that object with a new one, so
   * these values last only until the next ad config parse.
   */
  private static void parseAdConfigSection(final JSONObject curJsonObject) {
    if (!curJsonObject.has("ad_config")) {
      return;
    }

    JSONObject jsonObject = curJsonObject.optJSONObject("ad_config");
    if (jsonObject == null) {
      return;
    }

    Logger2.info("MediaPlayerMgr[TVKConfigProcess.java]", "parseAdConf:" + jsonObject.toString());

    try {
      Class playerConfigClass = Class
          .forName("com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig$AdConfig");
      Field[] arrayField = playerConfigClass.getFields();
      if (arrayField != null && arrayField.length > 0) {
        for (int i = 0; i < arrayField.length; i++) {
          Class fieldType = arrayField[i].getType();
          String fieldName = arrayField[i].getName();
          arrayField[i].setAccessible(true);
          if (jsonObject.has(fieldName)) {
            if (fieldType.equals(long.class)) {
              long tmp = arrayField[i].getLong(TVKMediaPlayerConfig.AdConfigHolder.defaultAdConfig);
              arrayField[i].setLong(TVKMediaPlayerConfig.AdConfigHolder.defaultAdConfig,
                  jsonObject.optLong(fieldName, tmp));
            } else if (fieldType.equals(int.class)) {
              int tmp = arrayField[i].getInt(TVKMediaPlayerConfig.AdConfigHolder.defaultAdConfig);
              arrayField[i].setInt(TVKMediaPlayerConfig.AdConfigHolder.defaultAdConfig,
                  jsonObject.optInt(fieldName, tmp));
            } else if (fieldType.equals(boolean.class)) {
              boolean tmp = arrayField[i]
                  .getBoolean(TVKMediaPlayerConfig.AdConfigHolder.defaultAdConfig);
              arrayField[i].setBoolean(TVKMediaPlayerConfig.AdConfigHolder.defaultAdConfig,
                  jsonObject.optBoolean(fieldName, tmp));
            } else if (fieldType.equals(String.class)) {
              String tmp = (String) arrayField[i]
                  .get(TVKMediaPlayerConfig.AdConfigHolder.defaultAdConfig);
              arrayField[i].set(TVKMediaPlayerConfig.AdConfigHolder.defaultAdConfig,
                  jsonObject.optString(fieldName, tmp));
            } else if (fieldType.equals(double.class)) {
              double tmp = arrayField[i]
                  .getDouble(TVKMediaPlayerConfig.AdConfigHolder.defaultAdConfig);
              arrayField[i].setDouble(TVKMediaPlayerConfig.AdConfigHolder.defaultAdConfig,
                  jsonObject.optDouble(fieldName, tmp));
            } else {
              Logger2.info("MediaPlayerMgr[TVKConfigProcess.java]", "ParseAdConfig " +
                  "this type is not parsed:"
                  + fieldType);
            }
          }
        }
      }
    } catch (Exception ex) {
      Logger2.error("MediaPlayerMgr[TVKConfigProcess.java]", "parsePlayerConfig()" + ex.toString());
    }

  }

  /**
   * Rebuilds the ad configuration from a reply. After validation it replaces the default config
   * with a new one and empties the list. It then sends each adver_list entry with an empty cid to
   * the global parser and each entry with a non-empty cid to the single parser.
   */
  private static void parseAdConfigJson(String curJsonData) throws JSONException {
    //清除单个广告配置和全局广告配置
    final String header = "QZOutputJson=";

    Logger2.info("MediaPlayerMgr[TVKConfigProcess.java]", "ParseAdConfig : " + curJsonData);

    // Validity is checked before any reset, so a rejected reply leaves the existing config
    // untouched.
    if (!isValidJsonData(curJsonData)) {
      Logger2.error("MediaPlayerMgr[TVKConfigProcess.java]", "ParseAdConfig not valid: ");
      return;
    }

    String dataB = curJsonData.startsWith(header) ? curJsonData.replace(header, "") : curJsonData;

    try {
      JSONObject result = null;
      result = new JSONObject(dataB);

      /**
       * build current default ad config first
       */
      TVKMediaPlayerConfig.AdConfigHolder.defaultAdConfig = new TVKMediaPlayerConfig.AdConfig();
      // The list is cleared in place rather than replaced, so anything holding this list reference
      // sees it emptied.
      if (TVKMediaPlayerConfig.AdConfigHolder.adConfigList != null) {
        TVKMediaPlayerConfig.AdConfigHolder.adConfigList.clear();
      }

      //parse advertise list
      if (!result.has("adver_list")) {
        // The reset above has already happened, so a reply without adver_list leaves only fresh
        // defaults and an empty list.
        Logger2.error("MediaPlayerMgr[TVKConfigProcess.java]", "ParseAdConfig not adver list ");
        return;
      }

      JSONArray adverListJA = result.getJSONArray("adver_list");

      for (int i = 0; i < adverListJA.length(); i++) {
        JSONObject curJsonObject = (JSONObject) adverListJA.opt(i);

        // Entries that are null or lack cid are skipped; an entry with "cid":"" is the global one.
        if (curJsonObject == null || !curJsonObject.has("cid")) {
          continue;
        }
        if (TextUtils.isEmpty(curJsonObject.getString("cid"))) {
          // parse global ad config
          parseGlobalAdConfig(curJsonObject);
        } else {
          //ad for single columns
          parseSingleAdConfig(curJsonObject);
        }

      }// end for

    } catch (JSONException ex) {
      Logger2.error("MediaPlayerMgr[TVKConfigProcess.java]", "ParseAdConfig exception: " + ex.toString());
      // Rethrown after logging so updateAdConfig can report it; the reset above stays in effect.
      throw ex;
    }
  }

  /**
   * Builds the GET URLs for the two config requests from device, app and account values.
   */
  private static class ConfigUrls {

    /**
     * Appends URL-encoded key=value pairs to the ad base URL. Pair order follows HashMap iteration
     * rather than insertion order, and randnum makes each URL differ.
     */
    private static String buildAdConfigUrl() {
      HashMap<String, String> params = new HashMap<String, String>();
      // 1.拼接参数
      params.put("cmd", "50");
      params.put("playerver", CommonInfo.getPlayerVersion());
      params.put("player_channel_id", CommonInfo.getPlayerChannelId());
      params.put("os", "2");
      params.put("os_version", Build.VERSION.SDK_INT + "");
      params.put("device_type", Build.MODEL);
      params.put("qqlog", TVKCommParams.getQQ());
      params.put("appver",
          DeviceInfo.getAppVersionName(TVKCommParams.getApplicationContext()));
      params.put("market_id",
          DeviceInfo.getMarketId(TVKCommParams.getApplicationContext()) + "");
      params.put("install_time",
          DeviceInfo.getInstallTime(TVKCommParams.getApplicationContext()) + "");
      params.put("guid",
          DeviceInfo.getDeviceId(TVKCommParams.getApplicationContext()));
      params.put("selfguid", TVKCommParams.getStaGuid());
      params.put("sysver", Build.VERSION.RELEASE);

      params.put("device", Build.MODEL);
      params.put("lang", Locale.getDefault().getLanguage());
      params.put("platform", "2");
      params.put("randnum", String.valueOf(Math
          .random()));
      StringBuilder url = new StringBuilder();
      url.append(ConfigServerUrls.adConfigBaseUrl);
      url.append("?");

      StringBuilder sb = new StringBuilder();
      for (Map.Entry<String, String> entry : params.entrySet()) {
        if (sb.length() != 0) {
          sb.append('&');
        }
        Object key = entry.getKey();
        Object value = entry.getValue();
        // A null value is sent as an empty parameter, i.e. the key followed by = and nothing else.
        if (value == null) {
          value = "";
        }
        try {
          // UTF-8 is a standard charset, so this catch is not reached in practice.
          sb.append(URLEncoder.encode(key.toString(), "UTF-8"));
          sb.append('=');
          sb.append(URLEncoder.encode(value.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
          Logger2.info("MediaPlayerMgr[TVKConfigProcess.java]", "[makeGetPlayerConfigUrl] " + e
              .toString());
        }
      }
      url.append(sb.toString());

      return url.toString();
    }

    /**
     * Reloads the stored guid first, so the guid parameter reflects what was last persisted, for
     * example by applyConfigJson.
     */
    private static String buildPlayerConfigUrl() {
      // 1.重新获取设备stag
      final String newStag = DeviceInfo.loadStaGuid(TVKCommParams
          .getApplicationContext());
      TVKCommParams.setStaGuid(newStag, false);
      // 2.拼接参数
      HashMap<String, String> params = new HashMap<String, String>();
      params.put("appver", CommonInfo.getPlayerVersion());
      params.put("platform", "aphone");
      params.put("cmd", "get_android_fomat");
      params.put("uin", TVKCommParams.getQQ());
      params.put("submodel", Build.MODEL);
      params.put("model", Build.MODEL);
      params.put("sysver", Build.VERSION.RELEASE);
      params.put("osver", Build.VERSION.RELEASE);
      params.put("otype", "json");
      params.put("width",
          Integer.toString(DeviceInfo.getScreenWidth(TVKCommParams.getApplicationContext())));
      params.put("height",
          Integer.toString(DeviceInfo.getScreenHeight(TVKCommParams.getApplicationContext())));
      params.put("guid", TVKCommParams.getStaGuid());
      params.put("qqlog", TVKCommParams.getQQ());
      params.put("install_time",
          DeviceInfo.getInstallTime(TVKCommParams.getApplicationContext()) + "");
      params.put("market_id", String.valueOf(DeviceInfo.getMarketId(
          TVKCommParams
              .getApplicationContext())));
      params.put("network_type",
          Integer.toString(DeviceInfo.getNetworkType(TVKCommParams.getApplicationContext())));
      params.put("device_id",
          DeviceInfo.getDeviceId(TVKCommParams.getApplicationContext()));

      params.put("imsi",
          DeviceInfo.getImsi(TVKCommParams.getApplicationContext()));
      params.put("mac",
          DeviceInfo.getMacAddress(TVKCommParams.getApplicationContext()));
      params.put("numofcpucore",
          String.valueOf(DeviceInfo.getCpuCoreCount()));
      // Uses integer division by 1000, so 1,800,000 becomes 1800.
      params.put("cpufreq",
          String.valueOf(DeviceInfo.getCpuMaxFrequency() / 1000L));
      params.put("cpuarch",
          String.valueOf(DeviceInfo.getCpuArch()));
      params.put("player_channel_id", CommonInfo.getPlayerChannelId());
      params.put("cpuname", DeviceInfo.getCpuName());
      params.put("randnum",
          String.valueOf(Math.random()));
      // 4.增加P2P参数
      if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue()) {
        if (TVKFactoryManager.getPlayManager() != null && TVKFactoryManager.getPlayManager
            ().isExistP2P()) {
          try {
            String nativeVersion = TVKFactoryManager.getPlayManager()
                .getCurrentVersion();
            params.put("native_version", nativeVersion);
          } catch (Throwable ex) {
            Logger2.error("MediaPlayerMgr[TVKConfigProcess.java]", ex.toString());
          }
        }
      }
      // Same encoding loop as buildAdConfigUrl, this time against the player config base URL.
      StringBuilder url = new StringBuilder();
      url.append(ConfigServerUrls.playerConfigBaseUrl);
      url.append("?");

      StringBuilder sb = new StringBuilder();
      for (Map.Entry<String, String> entry : params.entrySet()) {
        if (sb.length() != 0) {
          sb.append('&');
        }
        Object key = entry.getKey();
        Object value = entry.getValue();
        if (value == null) {
          value = "";
        }
        try {
          sb.append(URLEncoder.encode(key.toString(), "UTF-8"));
          sb.append('=');
          sb.append(URLEncoder.encode(value.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
          Logger2.info("MediaPlayerMgr[TVKConfigProcess.java]", "[makeGetPlayerConfigUrl] " + e
              .toString());
        }
      }
      url.append(sb.toString());

      return url.toString();
    }
  }
}
