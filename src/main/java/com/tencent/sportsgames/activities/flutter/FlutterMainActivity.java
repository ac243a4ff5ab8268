/*
 * Hosts a Flutter screen for the war report and answers the calls its Dart code makes on one named
 * method channel. onCreate reads the "wpType" extra into the type field, and that value picks the
 * page-view code in onResume, the report marked read in getBindInfo and the payload of the click
 * report. The handler switches on the method name. Some calls leave or navigate (finish, the bind
 * screen, an HTML5 detail page), some read or write the per-item red-point cache in
 * WarReportHandler, and one returns a URL-encoded string of app, device and account parameters.
 * The isClicked flag lets the click report go out at most once per activity instance.
 */
package com.tencent.sportsgames.activities.flutter;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.sportsgames.activities.bind.BindManagerActivity;
import com.tencent.sportsgames.activities.common.HTML5LinkActivity;
import com.tencent.sportsgames.constant.AppConstants;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.VersionHelper;
import com.tencent.sportsgames.helper.game.ChannelRoleManager;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.data.WarReportHandler;
import com.tencent.sportsgames.module.report.TyeReport;
import com.tencent.sportsgames.util.AppUtils;
import com.tencent.sportsgames.util.BroadcastUtil;
import com.tencent.sportsgames.util.ChannelUtil;
import com.tencent.sportsgames.util.DeviceUtil;
import com.tencent.sportsgames.util.NetworkUtils;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FlutterMainActivity extends FlutterActivity {
    /**
     * The Dart side must open a MethodChannel with this same name for its calls to reach the
     * handler set in onCreate.
     */
    private static final String CHANNEL = "com.tencent.sportsgames.flutter/native";
    private static String WAR_WEEK_KEY = "WarReport_Week_Info";
    private static String WAR_MONTH_KEY = "WarReport_Month_Info";
    /**
     * Set on the first "reportWarItemClick" call and never cleared, so later calls on this
     * instance report nothing.
     */
    private boolean isClicked;
    /**
     * Holds the "wpType" extra. "week" selects the weekly report. Any other value, null included,
     * counts as monthly in onResume and reportWarItemClick, while getBindInfo sends no reply when
     * it is null.
     */
    String type = null;

    @Override
    protected void onResume() {
        super.onResume();
        // Page-view code "80" for a weekly screen and "81" for every other type, including a null
        // type.
        if ("week".equals(type))
            TyeReport.addRegularReport("FlutterMainActivity", "80");
        else
            TyeReport.addRegularReport("FlutterMainActivity", "81");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlutterMainActivity context = this;
        final Intent intent = getIntent();
        // type stays null when the intent has no extras or no "wpType" key.
        if (intent.getExtras() != null) type = intent.getExtras().getString("wpType");

        // Handles the calls made by the Flutter side on the native channel
        new MethodChannel(getFlutterEngine().getDartExecutor(), CHANNEL)
                .setMethodCallHandler(
                        (call, result) -> {
                            // Runs once for each call from Dart. Only some branches reply through
                            // result, and unknown method names reach default, which answers
                            // notImplemented.
                            String method = call.method;
                            switch (method) {
                                case "goBack":
                                    context.finish();
                                    break;
                                case "jumpToBind":
                                    Intent bindIntent = new Intent(context, BindManagerActivity.class);
                                    // The bind screen always opens for the fixed game id
                                    // "fifaworld", the same id that getBindInfo checks.
                                    bindIntent.putExtra("gameId", "fifaworld");

                                    context.startActivity(bindIntent);
                                    break;
                                case "jumpToWPH5Detail":
                                    // Expects a list of exactly three strings: a start date, an
                                    // end date and a type flag. A list of any other size is
                                    // ignored.
                                    ArrayList<String> listTime = (ArrayList<String>) call.arguments;
                                    if (listTime.size() != 3)
                                        break;
                                    // Dates arrive as yyyyMMdd and are cut into yyyy-MM-dd, for
                                    // example "20180611" becomes "2018-06-11". Each string needs
                                    // at least eight characters for these substrings.
                                    String startTime = listTime.get(0).substring(0, 4) + "-"
                                            + listTime.get(0).substring(4, 6) + "-" + listTime.get(0).substring(6, 8);
                                    String endTime = listTime.get(1).substring(0, 4) + "-"
                                            + listTime.get(1).substring(4, 6) + "-" + listTime.get(1).substring(6, 8);
                                    // Flag "1" maps to type "0" and any other flag to "1". This
                                    // local hides the type field inside this case.
                                    String type = listTime.get(2).equals("1") ? "0" : "1";
                                    // The query parameters are appended straight onto
                                    // WARREPORT_LINK without encoding, so the constant must
                                    // already end where a parameter can follow.
                                    String href = UrlConstants.WARREPORT_LINK
                                            + "start=" + startTime
                                            + "&end=" + endTime
                                            + "&tiyueid=" + AccountHandler.getInstance().getMajorAccount()
                                            + "&type=" + type;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", href);
                                    Intent intent2 = new Intent(context, HTML5LinkActivity.class);
                                    intent2.putExtras(bundle);
                                    context.startActivity(intent2);
                                    break;
                                case "getBindInfo":
                                    // An unbound "fifaworld" role answers 0 whatever the type is.
                                    if (ChannelRoleManager.getInstance().get("fifaworld") == null) {
                                        result.success(0);
                                        break;
                                    }
                                    // When bound, the matching report is marked read and the new
                                    // red-point state is broadcast before the reply: 1 for week, 2
                                    // for any other non-null type. A null type does neither and
                                    // sends no reply.
                                    if (context.type != null) {
                                        if (context.type.equals("week")) {
                                            WarReportHandler.getInstance().readWeekReport();
                                            BroadcastUtil.sendRefreshDataRedPoint(WarReportHandler.getInstance().getIsShowRedPoint());
                                        } else {
                                            WarReportHandler.getInstance().readMonthReport();
                                            BroadcastUtil.sendRefreshDataRedPoint(WarReportHandler.getInstance().getIsShowRedPoint());
                                        }
                                        result.success(context.type.equals("week") ? 1 : 2);
                                    }
                                    break;
                                case "getWarReportCache":
                                    // The argument is "<kind>_<id>". For example "1_abc" asks
                                    // about week item "abc", and any kind other than "1" means
                                    // month. An id that itself contains "_" splits into more than
                                    // two parts and is dropped without a reply.
                                    String[] data = call.arguments.toString().split("_");
                                    if (data.length != 2)
                                        break;
                                    result.success(
                                            data[0].equals("1") ?
                                                    WarReportHandler.getInstance().isShowWeekItemRedPoint(data[1]).booleanValue() :
                                                    WarReportHandler.getInstance().isShowMonthItemRedPoint(data[1]).booleanValue());
                                    break;
                                case "setWarReportCache":
                                    // Same "<kind>_<id>" format as getWarReportCache. The id goes
                                    // into the week or month item cache and no reply is sent.
                                    String[] data2 = call.arguments.toString().split("_");
                                    if (data2.length != 2)
                                        break;
                                    if (data2[0].equals("1")) {
                                        WarReportHandler.getInstance().setWeekItemCache(data2[1]);
                                    } else {
                                        WarReportHandler.getInstance().setMonthItemCache(data2[1]);
                                    }
                                    break;
                                case "getLogInInfo":
                                    // One timestamp in seconds feeds both the signature and the
                                    // "timeStamp" field, so the two always agree.
                                    long currentTime = System.currentTimeMillis() / 1000;
                                    Map<String, String> map = new HashMap<>();
                                    map.put("appSource", "android");// 来源
                                    map.put("appVersion", String.valueOf(VersionHelper.mVersionCode));// 版本号
                                    map.put("ch", ChannelUtil.getChannelID());// 渠道ID
                                    map.put("deviceID", DeviceUtil.getDeviceToken());// 设备ID
                                    map.put("osVersion", DeviceUtil.getSystemVersion());// 系统版本
                                    map.put("sVersionName", VersionHelper.getVersionName());// 版本名
                                    map.put("sig", AppUtils.getToken(currentTime));// 签名
                                    map.put("timeStamp", String.valueOf(currentTime));// 签名时间戳
                                    // Guests are sent the account type "yk". The openid and
                                    // access_token below are added whether or not the user is
                                    // logged in.
                                    if (!AccountHandler.getInstance().isLogin()) {
                                        map.put("acctype", "yk");
                                    } else {
                                        map.put("acctype", AccountHandler.getInstance().getChiefAccountTypeString());// 登录类型
                                    }
                                    map.put("openid", AccountHandler.getInstance().getAccountId());// 账号ID
                                    map.put("access_token", AccountHandler.getInstance().getAccountAccessToken());// 票据

                                    // Debug builds add "st=1" to the parameters.
                                    if (AppConstants.IS_DEBUG) {
                                        map.put("st", "1");
                                    }

                                    // The map is encoded into one query string, and Dart receives
                                    // that string as the result.
                                    String params = NetworkUtils.encodeUrl(map);
                                    result.success(params);
                                    break;
                                case "reportWarItemClick":
                                    // Only the first click on this instance is reported, as
                                    // "fifaworld,0" for a weekly screen and "fifaworld,1"
                                    // otherwise.
                                    if (!context.isClicked) {
                                        if ("week".equals(context.type))
                                            TyeReport.addRegularReport("1012", "fifaworld,0");
                                        else
                                            TyeReport.addRegularReport("1012", "fifaworld,1");
                                        context.isClicked = true;
                                    }
                                    break;
                                default:
                                    result.notImplemented();
                            }
                        }
                );
    }

}
