/*
 * Fetches the newest app version from the server, keeps it on a lazily created singleton and turns
 * it into update dialogs. checkVersion either answers from the cached mVerModel, when the caller
 * asks for that and the last successful check is recent, or sends the query through
 * getLatestVersionInfo. VersionCheckResponseHandler then fills in mVerModel and lastCheckTime and
 * calls the listener. notify and notifyUpdate show an UpdateDialog whose click listeners use the
 * one-shot mBtnClick hook; for notifyUpdate they also cancel the auto-dismiss message on
 * dissmisHandler. The class also reads the installed version from PackageManager and stores the
 * time of the last update prompt in shared preferences.
 */
package com.tencent.sportsgames.helper;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.activities.PortalActivity;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.cache.preference.SharedPreferencesUtil;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.model.VersionModel;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.util.AppUtils;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.SpannableStringUtil;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.UpdateDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class VersionHelper {
    private static final String LOG_TAG = VersionHelper.class.getName();
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static VersionHelper mInstance;
    /**
     * 60,000 ms: how long a successful check can answer checkVersion calls that ask for the cached
     * result.
     */
    private static final long VERSION_CACHE_TIME = 60 * 1000;

    /**
     * 86,400,000 ms, which is one day: the minimum gap isNeedShowNotify requires between update
     * prompts.
     */
    private static final long VERSION_UPDATE_NOTIFY = 1000 * 60 * 60 * 24;

    private VersionHelper() {

    }

    public static VersionHelper getInstance() {
        if (mInstance == null) {
            mInstance = new VersionHelper();
        }
        return mInstance;
    }

    public interface VersionResponseListener {
        void onVersionOK(VersionModel verModel);
    }

    /**
     * Set as a side effect of getVersionCode; it becomes 0 after a failed lookup.
     */
    public static int mVersionCode;
    /**
     * Latest model from the server. VersionCheckResponseHandler replaces it on a successful parse
     * and sets it to null on failure; getVersionModel and getIsNeedUpdate read it.
     */
    VersionModel mVerModel;
    /**
     * Wall-clock milliseconds of the last parse that produced a model; stays 0 until the first
     * one.
     */
    long lastCheckTime = 0;
    /**
     * promptUser shows a progress layer during the request and a toast on failure; cachePriority
     * lets a recent result be reused. Example: with cachePriority true and a successful check 20 s
     * ago, the listener gets the stored model at once and no request is sent.
     */
    public static void checkVersion(final BaseActivity activity, final VersionResponseListener listener, final boolean promptUser, boolean cachePriority) {
        VersionHelper instance = getInstance();
        // The cached answer can be null: onFailure clears mVerModel but leaves lastCheckTime, so a
        // failure shortly after a success is answered with null.
        if (cachePriority && !AppUtils.isTimeExpire(instance.lastCheckTime, VERSION_CACHE_TIME)) {
            if (listener != null) {
                listener.onVersionOK(instance.mVerModel);
            }
            return;
        }
        if (promptUser) {
            // The activity is used here before getLatestVersionInfo checks it for null, so it must
            // be non-null whenever promptUser is true.
            activity.showProgressLayer(activity.getString(R.string.new_version_checking));
        }
        instance.getLatestVersionInfo(activity, new VersionCheckResponseHandler(instance, activity, promptUser, listener));
    }

    /**
     * Built with the Handler constructor that takes no Looper, so it posts to the looper of the
     * thread that first calls getInstance; that thread must have a looper.
     */
    Handler dissmisHandler = new Handler(new DialogDismissCallback(this));
    private static final int DISMISS_DIALOG = 1;

    /**
     * One-shot hook run by the update dialog click listeners, which clear it after calling it.
     */
    VersionBtnClick mBtnClick;
    public void setBtnClick(VersionBtnClick click){
        mBtnClick = click;
    }
    public interface VersionBtnClick{
        void onBtnClick();
    }
    /**
     * A null activity returns without sending anything, so the response handler never runs and the
     * listener passed to checkVersion is never called.
     */
    private void getLatestVersionInfo(BaseActivity activity,MyTextHttpResponseHandler responseHandler) {
        if (activity == null) {
            return;
        }
        // The three outer lists are parallel and each holds one inner list;
        // HttpHelper.buildRequestParams combines them into the request parameters.
        String[] strings = {"Forum", "getAppVersion"};
        String[] strings1 = {""};
        String[] strings2 = {"tiyue"};
        ArrayList<List<String>> mFunctionName = new ArrayList<>();
        mFunctionName.add(new ArrayList<>(Arrays.asList(strings)));
        ArrayList<List<String>> mFunctionArgs = new ArrayList<>();
        mFunctionArgs.add(new ArrayList<>(Arrays.asList(strings1)));
        ArrayList<List<String>> mFunctionType = new ArrayList<>();
        mFunctionType.add(new ArrayList<>(Arrays.asList(strings2)));
        RequestParams  params = HttpHelper.buildRequestParams(mFunctionName, mFunctionArgs, mFunctionType);
        params.add("appSource", "android");
        // The reply arrives through responseHandler, which checkVersion supplies as a
        // VersionCheckResponseHandler.
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, params, responseHandler);
    }

    private void showNotifyDialog(BaseActivity activity, VersionModel model, UpdateDialog.OnClickListener listener) {
        UpdateDialog dialog = UiUtils.showUpadateDialog(activity,
                activity.getString(R.string.caption_new_version),
                model.desc,
                activity.getString(R.string.btn_upgrade),
                activity.getString(R.string.btn_later),
                listener);
        dialog.setDialogType("appUpdate");
        setAppUpadateView(dialog, activity, model);
        // The message carries the dialog itself, so DialogDismissCallback closes exactly this
        // dialog if it is still open 30,000 ms later; UpdateNotifyClickListener removes the
        // message when a button is pressed.
        Message msg = new Message();
        msg.what = DISMISS_DIALOG;
        msg.obj = dialog;
        dissmisHandler.sendMessageDelayed(msg, 30 * 1000);
    }

    /**
     * Shows the auto-dismissing variant of the dialog; a null model shows nothing.
     */
    public void notifyUpdate(BaseActivity activity, VersionModel model) {
        if (model == null) {
            return;
        }
        showNotifyDialog(activity, model, new UpdateNotifyClickListener(this, activity, model));
    }


    /**
     * Shows the prompt variant, which has no auto-dismiss timer, and returns whether a dialog was
     * shown; it is false only for a null model.
     */
    public boolean notify(BaseActivity activity, VersionModel versionModel) {
        if (versionModel == null) {
            return false;
        }
        UpdatePromptClickListener updatePrompt = new UpdatePromptClickListener(this, versionModel, activity);
        // For a forced update the second button gets a fixed literal label instead of the
        // btn_later text.
        UpdateDialog dialog = UiUtils.showUpadateDialog(activity,
                activity.getString(R.string.caption_new_version),
                versionModel.getDesc(),
                activity.getString(R.string.btn_upgrade),
                versionModel.isForceUpdate() ? "退出" : activity.getString(R.string.btn_later),
                updatePrompt);
        setAppUpadateView(dialog,activity,versionModel);
        dialog.setDialogType("appUpdate");
        // Forced updates, and any prompt on PortalActivity, cannot be cancelled and hide the close
        // button, so the user has to press one of the two buttons.
        if(versionModel.isForceUpdate() || activity instanceof PortalActivity) {
            dialog.setCancelable(false);
            dialog.setHiddenCloseBtn();
        }else{
            dialog.setCancelable(true);
        }
        return true;
    }

    /**
     * Returns the installed versionName, or an empty string if the package lookup fails.
     */
    public static String getVersionName() {
        PackageManager packageManager = SportsGamesApplicationLike.getMyApplicationContext().getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(SportsGamesApplicationLike.getMyApplicationContext()
                    .getPackageName(), 0);
            String version = packInfo.versionName;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(LOG_TAG, e);
        }
        return "";
    }

    /**
     * Returns the installed versionCode and caches it in mVersionCode; on lookup failure both are
     * 0.
     */
    public static int getVersionCode() {
        PackageManager packageManager = SportsGamesApplicationLike.getMyApplicationContext().getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(SportsGamesApplicationLike.getMyApplicationContext()
                    .getPackageName(), 0);
            int version = packInfo.versionCode;
            mVersionCode = version;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(LOG_TAG, e);
        }
        mVersionCode = 0;
        return mVersionCode;
    }

    /**
     * The pattern also matches an empty string, but it is only given single characters here, so it
     * tests for one ASCII digit.
     */
    private boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }
    /**
     * Returns versionName from its first digit onward; for example, "v1.2.3" gives "1.2.3". A name
     * with no digit is returned whole, because index stays 0. An empty name, a null name or any
     * exception gives an empty string.
     */
    public String getSubVersionName() {
        PackageManager packageManager = SportsGamesApplicationLike.getMyApplicationContext().getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(SportsGamesApplicationLike.getMyApplicationContext()
                    .getPackageName(), 0);
            String name = packInfo.versionName;
            if (name.length() > 0){
                char[] ch = name.toCharArray();
                int index = 0;
                for (int i = 0; i < ch.length; i++) {
                    if(isNumeric(ch[i] + "")){
                        index = i;
                        break;
                    }
                }
                return  name.substring(index);
            }

        } catch (Exception e) {
            Logger.log(LOG_TAG, e);
        }
        return "";
    }

    public VersionModel getVersionModel() {
        return mVerModel;
    }

    /**
     * Replaces the dialog caption with the new-version text, three spaces and version_name
     * coloured in versionColor, then adds one message row for each line of desc. model.desc must
     * be non-null, because it is split directly.
     */
    public void setAppUpadateView(UpdateDialog dialog, BaseActivity activity, VersionModel model){
        //设置版本号
        SpannableStringBuilder version = new SpannableStringBuilder(model.version_name);
        SpannableStringBuilder versionSpan =  SpannableStringUtil.getColorSpan(version,activity.getResources().getColor(R.color.versionColor),0,version.length());
        SpannableStringBuilder caption = new SpannableStringBuilder(activity.getString(R.string.caption_new_version)+"   ");
        caption.append(versionSpan);

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("");
        dialog.setCaption(caption);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view;
        TextView message;
        // Splits only on the exact text "<br/>"; other break forms stay inside one row and are
        // left to Html.fromHtml.
        String[] lines = model.desc.split("<br/>");
        for (int i = 0; i < lines.length; i++) {
            // Inflated with a null parent, so the layout root's params are not applied; the code
            // sets its own params below.
            view = inflater.inflate(R.layout.dialog_update_message,null);
            message = (TextView) view.findViewById(R.id.dialog_message);

            Spanned src = Html.fromHtml(lines[i]);
            SpannableStringBuilder builder = new SpannableStringBuilder(src);

            // Each URLSpan is replaced by a MyUrlSpan over the same range, which keeps the link
            // target and click behaviour but changes the colour.
            URLSpan[] urlSpans = builder.getSpans(0, src.length(), URLSpan.class);
            for(int y = 0;y < urlSpans.length;y++) {
                builder.setSpan(new MyUrlSpan(urlSpans[y].getURL()), builder.getSpanStart(urlSpans[y]), builder.getSpanEnd(urlSpans[y]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.removeSpan(urlSpans[y]);
            }

            message.setText(builder);
            // LinkMovementMethod is needed for taps on the spans to open their links.
            message.setMovementMethod(LinkMovementMethod.getInstance());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the 20 is a 20-pixel gap below each row.
            params.setMargins(0,0,0,20);
            view.setLayoutParams(params);
            dialog.dialogMessage.addView(view);
        }
    }
    /**
     * Link span drawn in the app's link_color. super.updateDrawState runs first, so its other
     * styling, such as the underline, is kept.
     */
    private class MyUrlSpan extends URLSpan {

        public MyUrlSpan(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            int color = SportsGamesApplicationLike.getMyApplicationContext().getResources().getColor(R.color.link_color);
            ds.setColor(color);
        }
    }
    /**
     * Records the current time as the last prompt time; isNeedShowNotify measures from this value.
     */
    public void saveCurrentUpdateNotify() {
        SharedPreferencesUtil.getInstance().saveLong("last_update_notify", System.currentTimeMillis());
    }

    public long getLastUpdateNotify() {
        return SharedPreferencesUtil.getInstance().getLong("last_update_notify");
    }

    /**
     * True once a full day has passed since the stored time; for example, a value saved at 1,000
     * ms gives true from 86,401,000 ms on.
     */
    public boolean isNeedShowNotify() {
        long current = System.currentTimeMillis();
        long last = getLastUpdateNotify();
        return current - last >= VERSION_UPDATE_NOTIFY;
    }

    /**
     * Reports whether an optional update is available. It is false with no model and false for a
     * forced update (force_update 1); otherwise it returns the model's own isVersionNew result.
     */
    public boolean getIsNeedUpdate(){
        if (mVerModel == null) return false;
        else if (mVerModel.force_update == 1) return false;
        else return mVerModel.isVersionNew();
    }
}
