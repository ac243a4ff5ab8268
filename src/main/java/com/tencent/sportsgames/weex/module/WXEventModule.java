/*
 * Exposes native actions to Weex scripts: opening pages and other apps, dialogs, reporting,
 * broadcasts, status-bar styling, message counts and login state. Methods that touch the UI get
 * the host from mWXSDKInstance.getContext(), and many cast it to BaseActivity, FragmentActivity or
 * WeexActivity, so the page must be hosted by such an activity. Methods marked uiThread=false hand
 * a value straight back to the script; the others work by side effect or reply through a
 * JSCallback. Several methods call toString on fields of a fastjson JSONObject, so those keys must
 * be present.
 */
package com.tencent.sportsgames.weex.module;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.activities.LoginActivity;
import com.tencent.sportsgames.activities.MainActivity;
import com.tencent.sportsgames.activities.subject.CreateSubjectActivity;
import com.tencent.sportsgames.activities.topic.PublishActivity;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.fragment.discovery.DiscoveryAttentionFragment;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.helper.share.ShareDialog;
import com.tencent.sportsgames.model.SerializableHashMap;
import com.tencent.sportsgames.model.message.MessageModel;
import com.tencent.sportsgames.module.UIHandler;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.message.MessageHandler;
import com.tencent.sportsgames.module.records.UserReadRecordHandler;
import com.tencent.sportsgames.module.report.TyeReport;
import com.tencent.sportsgames.util.AppUtils;
import com.tencent.sportsgames.util.BroadcastUtil;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.NetworkUtils;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.util.UiHackUtil;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.weex.base.WeexActivity;
import com.tencent.sportsgames.widget.popwindow.SuccessPopWindow;

import java.util.HashMap;
import java.util.Map;

public class WXEventModule extends WXModule {

    @JSMethod
    public void openURL(String url) {
        // A null or empty URL is ignored. Only links that OpenUrlHelper accepts are opened; any
        // other link is dropped without telling the script.
        if (TextUtils.isEmpty(url)) return;
        if (OpenUrlHelper.isAvailableLink(url)) {
            // The cast requires the hosting context to be a BaseActivity.
            OpenUrlHelper.openActivityByUrl((BaseActivity) mWXSDKInstance.getContext(), url);
        }
    }

    @JSMethod
    public void log(String tag, String context) {
        Logger.log(tag, context);
    }

    @JSMethod
    public void mtaReport(String action, Map<String, String> params) {
        ReportHelper.reportToServer(action,params);
    }

    @JSMethod
    public void beaconReport(String action, Map<String, String> params) {
        BeaconHelper.reportUserAction(action,params);
    }
    /**
     * uiThread=false lets Weex run this off the UI thread and return the int to the script
     * synchronously.
     */
    @JSMethod(uiThread=false)
    public int getAskTokenAms() {
        return AppUtils.getACSRFTokenForAMS();
    }
    /**
     * 参数一 事件名，放到map里面key为 weex_global_event_key
     * 参数二 Map<String, Object>，需要传递的数据放到map里面key为 weex_global_event_data
     * */
    @JSMethod
    public void broadcastGlobalEvent(String type, Map<String, Object> params) {
        // Only receivers holding the named permission get this broadcast. The wrapped map travels
        // as the Serializable extra weex_value.
        Intent intent = new Intent("com.tencent.sportsgames.intent.intent_broadcast_weex_global");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("weex_global_event_key", type);
        map.put("weex_global_event_data", params);
        SerializableHashMap bundleAmsRequest = new SerializableHashMap();
        bundleAmsRequest.setMap(map);
        intent.putExtra("weex_value", bundleAmsRequest);
        mWXSDKInstance.getContext().sendBroadcast(intent, "com.tencent.sportsgames.permission.BROADCAST");
    }
    @JSMethod
    public void closeCurrentPage() {
        // Finishes only the hosting activity, leaving any pages below it in place.
        BaseActivity activity4ft  = (BaseActivity)mWXSDKInstance.getContext();
        activity4ft.finish();
    }
    @JSMethod
    public void closeAllPage() {
        // Returns to MainActivity with an empty bundle. The true argument is interpreted inside
        // ToolUtil.startActivity.
        ToolUtil.startActivity((FragmentActivity) mWXSDKInstance.getContext(),MainActivity.class,new Bundle(),true);
    }
    @JSMethod
    public void alert(Map<String , Object> options, final JSCallback callback) {
        // Title and message fall back to the empty string when they are missing or are not
        // strings.
        String title = "";
        Object titleObj = options.get("title");
        if(titleObj instanceof String) title = (String)titleObj;
        String message = "";
        Object messageObj = options.get("message");
        if(messageObj instanceof String) message = (String)messageObj;
        Object buttonsObj = options.get("buttons");
        // A missing buttons entry is treated as an empty list. A buttons value of any other type
        // shows no dialog and never calls back.
        if(buttonsObj == null || buttonsObj instanceof  JSONArray) {
            JSONArray buttons = buttonsObj instanceof JSONArray ? (JSONArray)buttonsObj : new JSONArray();
            // With no buttons, one button with a fixed built-in label is shown, and clicking it
            // reports the first-button key/value pair.
            if(buttons.size() == 0) {
                UiUtils.showDialog(mWXSDKInstance.getContext(), title, message, "确定", "", Gravity.CENTER, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (callback != null) {
                            Map<String, String> paramsMap = new HashMap<>();
                            paramsMap.put(WXConstants.FIRST_BUTTON_KEY,WXConstants.FIRST_BUTTON_VALUE);
                            callback.invoke(paramsMap);
                        }
                        dialogInterface.dismiss();
                    }
                });
            } else if (buttons.size() == 1) {
                // One button takes its label from buttons[0] and reports the same first-button
                // pair as the empty case.
                UiUtils.showDialog(mWXSDKInstance.getContext(), title, message, buttons.getString(0), "", Gravity.CENTER, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (callback != null) {
                            Map<String, String> paramsMap = new HashMap<>();
                            paramsMap.put(WXConstants.FIRST_BUTTON_KEY,WXConstants.FIRST_BUTTON_VALUE);
                            callback.invoke(paramsMap);
                        }
                        dialogInterface.dismiss();
                    }
                });
            } else if (buttons.size() == 2) {
                // Two buttons put buttons[0] on the positive slot and buttons[1] on the negative
                // slot. A which value that matches neither slot sends an empty map.
                UiUtils.showDialog(mWXSDKInstance.getContext(), title, message, buttons.getString(0), buttons.getString(1), Gravity.CENTER, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            Map<String, String> paramsMap = new HashMap<>();
                            if (which == Dialog.BUTTON_POSITIVE)
                                paramsMap.put(WXConstants.FIRST_BUTTON_KEY,WXConstants.FIRST_BUTTON_VALUE);
                            if (which == Dialog.BUTTON_NEGATIVE)
                                paramsMap.put(WXConstants.SECOND_BUTTON_KEY,WXConstants.SECOND_BUTTON_VALUE);
                            callback.invoke(paramsMap);
                        }
                        if(null != dialog) dialog.dismiss();
                    }
                });
            }  else if (buttons.size() >= 3) {
                // Only the first three entries are used, and they are reordered for the
                // three-label overload: buttons[1] becomes positive, buttons[2] negative and
                // buttons[0] neutral. Each click still reports the pair matching the script's
                // index. For example, tapping buttons[0] (neutral) reports the first-button pair.
                // Any further entries are ignored.
                UiUtils.showDialog(mWXSDKInstance.getContext(), title, message, buttons.getString(1), buttons.getString(2), buttons.getString(0), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null ) {
                            Map<String, String> paramsMap = new HashMap<>();
                            if (which == Dialog.BUTTON_POSITIVE)
                                paramsMap.put(WXConstants.SECOND_BUTTON_KEY,WXConstants.SECOND_BUTTON_VALUE);
                            if (which == Dialog.BUTTON_NEGATIVE)
                                paramsMap.put(WXConstants.THIRD_BUTTON_KEY,WXConstants.THIRD_BUTTON_VALUE);
                            if (which == Dialog.BUTTON_NEUTRAL)
                                paramsMap.put(WXConstants.FIRST_BUTTON_KEY,WXConstants.FIRST_BUTTON_VALUE);
                            callback.invoke(paramsMap);
                        }
                        if(null != dialog) dialog.dismiss();
                    }
                });
            }

        }
    }

    @JSMethod(uiThread=false)
    public boolean checkInstallApp(String pacName){
        // Runs off the UI thread so the installed check goes back to the script synchronously.
        return ToolUtil.isAppInstalled(pacName);
    }

    @JSMethod
    public  void jumpToApp(String jumpPac) {
        // The argument is first treated as a URI and opened with ACTION_VIEW. If starting that
        // activity throws, the same string is retried as a package name. An installed package has
        // its launch activity started; otherwise a toast is shown.
        Uri jumpUrl = Uri.parse(jumpPac);
        Intent  packageNameIntent = new Intent(Intent.ACTION_VIEW, jumpUrl);
        packageNameIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A negative requestCode means no result is delivered back, so this behaves like a plain
        // start.
        try {
            ((BaseActivity)mWXSDKInstance.getContext()).startActivityForResult(packageNameIntent, -1);
        } catch (Exception e) {
            e.printStackTrace();
            PackageManager packageManager = mWXSDKInstance.getContext().getPackageManager();
            if (checkPackInfo(jumpPac)){
                Intent launchIntent = packageManager.getLaunchIntentForPackage(jumpPac);
                ((BaseActivity)mWXSDKInstance.getContext()).startActivity(launchIntent);
            } else {
                UiUtils.makeToast(mWXSDKInstance.getContext(), "请先安装相应APP再参与活动");
            }
        }
    }
    /**
     * Returns true only when the package manager finds the package. NameNotFoundException is
     * logged and treated as not installed.
     */
    private boolean checkPackInfo(String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = mWXSDKInstance.getContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }
    @JSMethod
    public void showTip(String content,int time) {
        SuccessPopWindow win = new SuccessPopWindow(mWXSDKInstance.getContext());
        // time arrives in seconds and is converted to milliseconds, so 3 becomes 3000. The window
        // is anchored to the Weex container view.
        win.setText(content, time * 1000);
        win.show(mWXSDKInstance.getContainerView());
    }
    @JSMethod
    public void redPointMsg(JSONObject params){
           // Expects params.num and params.time to be objects that each hold MY_MESSAGE_COMM,
           // MY_MESSAGE_LIKE, MY_MESSAGE_FOLLOW and MY_MESSAGE_SYSMSG. Any missing key, wrong type
           // or non-numeric value throws into the catch before MessageHandler is called, so a
           // malformed payload updates nothing.
           try {
               if(params != null) {
                   MessageModel messageModel = new MessageModel();
                   JSONObject data = (JSONObject) params.get("num");
                   JSONObject time = (JSONObject) params.get("time");

                   // Each value goes through toString and then Integer.valueOf, so both JSON
                   // numbers and numeric strings such as "12" are accepted.
                   Object msgCount = time.get("MY_MESSAGE_COMM");
                   messageModel.myConmentMessageUpdateTime = Integer.valueOf(msgCount.toString());
                   msgCount = time.get("MY_MESSAGE_LIKE");
                   messageModel.myLikeMessageUpdateTime = Integer.valueOf(msgCount.toString());
                   msgCount = time.get("MY_MESSAGE_FOLLOW");
                   messageModel.myFollowMessageUpdateTime = Integer.valueOf(msgCount.toString());
                   msgCount = time.get("MY_MESSAGE_SYSMSG");
                   messageModel.systemMessageUpdateTime = Integer.valueOf(msgCount.toString());

                   msgCount = data.get("MY_MESSAGE_COMM");
                   int commentCount = Integer.valueOf(msgCount.toString());
                   msgCount = data.get("MY_MESSAGE_LIKE");
                   int likeCount = Integer.valueOf(msgCount.toString());
                   msgCount = data.get("MY_MESSAGE_FOLLOW");
                   int followCount = Integer.valueOf(msgCount.toString());
                   msgCount = data.get("MY_MESSAGE_SYSMSG");
                   int sysCount = Integer.valueOf(msgCount.toString());
                   // The four counts are summed into one unread total; for example, 2, 1, 0 and 3
                   // give 6. That total and the update times are handed over together.
                   int msgAll = commentCount + likeCount + followCount + sysCount;
                   MessageHandler.getInstance().setWeexMessageInfo(messageModel, msgAll);
                   Logger.log(params);
               }

           } catch (Exception e){
               e.printStackTrace();
           }

    }
    @JSMethod
    public void commentSuccess (JSONObject params) {
        // Records in UserReadRecordHandler's static fields that a comment was posted on the page
        // with this dataId. dataId must be present, or toString throws.
        String pageId = params.get("dataId").toString();
        UserReadRecordHandler.isComment = true;
        UserReadRecordHandler.lastClickPage = pageId;
    }
    @JSMethod
    public void doForumRecommendView (JSONObject params) {
        // showType "0" hides the view by sliding it up by its own height over 500 ms. Any other
        // value slides it back down from that offset and makes it visible. Nothing happens when
        // UIHandler has no view to return.
        String showType = params.get("showType").toString();
        View view = UIHandler.getInstance().getForumRecommendView();
        if (view == null) return;
        if (showType.equals("0")) {
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0, Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,-1);
            translateAnimation.setDuration(500);
            view.setAnimation(translateAnimation);
            view.setVisibility(View.GONE);
        }else {
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0, Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,-1,Animation.RELATIVE_TO_SELF,0);
            translateAnimation.setDuration(500);
            view.setAnimation(translateAnimation);
            view.setVisibility(View.VISIBLE);
        }
    }
    @JSMethod
    public void postLikeSucc (JSONObject params) {
        // isLike "1" marks the post as liked (1), and any other value marks it as unliked (0).
        // Both dataId and isLike must be present.
        String postId = params.get("dataId").toString();
        String isLike = params.get("isLike").toString();
        if (isLike.equals("1")) {
            DiscoveryAttentionFragment.setLikePage(postId, 1);
        } else {
            DiscoveryAttentionFragment.setLikePage(postId, 0);
        }
    }
    @JSMethod
    public void nativeReport (JSONObject params) {
        // Both type and id must be present. They are passed as strings to the shared report
        // dialog, which is shown on the page's context.
        String type = params.get("type").toString();
        String dataId = params.get("id").toString();
        ShareDialog.getInstance().showReportDailog(mWXSDKInstance.getContext(),type, dataId);
    }
    @JSMethod
    public void goToLogin () {
        // Opens the login screen with a slide-up transition. The transition call requires the
        // context to be a BaseActivity.
        Context context = mWXSDKInstance.getContext();
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        ((BaseActivity)context).overridePendingTransition(R.anim.anim_activity_up, R.anim.anim_activity_stay);
    }
    @JSMethod
    public void setStatusTextWhite() {
        // White status-bar text is set through the dark-mode helper, and black text through the
        // light-mode helper. Both require a WeexActivity host.
        UiHackUtil.StatusBarDarkMode((WeexActivity)mWXSDKInstance.getContext());
    }
    @JSMethod
    public void setStatusTextBlack() {
        UiHackUtil.StatusBarLightMode((WeexActivity)mWXSDKInstance.getContext());
    }
    @JSMethod
    public void openPublish(JSONObject params) {
        // The whole params object is stored as the Serializable extra edit_pageID along with
        // open_type 0. The publish page then opens with the same slide-up transition as login.
        Bundle bundle = new Bundle();
        bundle.putSerializable("edit_pageID", params);
        bundle.putInt("open_type", 0);
        ToolUtil.startActivity((WeexActivity)mWXSDKInstance.getContext(),PublishActivity.class,bundle);
        ((WeexActivity) mWXSDKInstance.getContext()).overridePendingTransition(R.anim.anim_activity_up, R.anim.anim_activity_stay);
    }
    @JSMethod
    public void editTopic(JSONObject params) {
        Bundle bundle = new Bundle();
        // The params object is passed whole as the Serializable extra edit_topic, with no
        // transition override.
        bundle.putSerializable("edit_topic", params);
        ToolUtil.startActivity((WeexActivity) mWXSDKInstance.getContext(),CreateSubjectActivity.class,bundle);
    }
    @JSMethod(uiThread=false)
    public String networkStatus(){
        // Uses the application context, so the result does not depend on the page's activity. Type
        // codes map as 2 to 4g, 1 to wifi and -1 to nonet; any other code gives unknown.
        int type = NetworkUtils.getNetType(SportsGamesApplicationLike.getMyApplicationContext().getApplicationContext());
        if(type == 2) {
            return "4g";
        } else if(type == 1) {
            return "wifi";
        } else if(type == -1) {
            return "nonet";
        } else {
            return "unknown";
        }
    }
    @JSMethod
    public void refreshToken(){
        AccountHandler.getInstance().refreshToken();
    }
    @JSMethod
    public void netRespCode(JSONObject params){
        if(params == null) return;
        // ret is cast to int, so it must arrive as an Integer. -2 triggers a token refresh. -4
        // marks the app as unable to log in. Every other value, including -2, clears that state
        // with an empty message.
        if(params.get("ret") == null) return;
        int ret = (int)params.get("ret");
        if(ret == -2) {
            AccountHandler.getInstance().refreshToken();
        }
        if(ret == -4) {
            // The message is the string form of data when that key exists and is non-empty,
            // otherwise the empty string. For example, {ret:-4, data:"msg"} calls
            // setCantLogin(true, "msg").
            SportsGamesApplicationLike.setCantLogin(true, params.containsKey("data")&& !TextUtils.isEmpty(String.valueOf(params.get("data")))?String.valueOf(params.get("data")):"");
        } else {
            SportsGamesApplicationLike.setCantLogin(false,"");
        }
    }

    @JSMethod
    public  void weexNotification(JSONObject params) {
        if(params == null) return;
        // Without a name, nothing is sent. Any name other than the two cases below is ignored.
        if(params.getString("name") == null) return;
        String name = params.getString("name");
        JSONObject param = params.getJSONObject("params");
        Bundle data = new Bundle();
        switch (name) {
            case "USER_FOLLOW":
                // USER_FOLLOW is forwarded only when user_id is a String and status is an Integer.
                // The status is sent as its string form.
                if(param != null && param.get("user_id") instanceof String && param.get("status") instanceof Integer) {
                    data.putString("type", "USER_FOLLOW");
                    data.putString("user_id", (String)param.get("user_id"));
                    data.putString("status" , String.valueOf(param.get("status")));
                    BroadcastUtil.sendRefreshUserOperation(data);
                }
                break;
            case "WeexUserFollowSuc" :
                // WeexUserFollowSuc is rebroadcast as type UserFollowSuc with no other data.
                data.putString("type", "UserFollowSuc");
                BroadcastUtil.sendRefreshUserOperation(data);
                break;
        }
    }
    @JSMethod
    public  void pageReport(String type,String params) {
        TyeReport.addRegularReport(type,params);
    }
  }
