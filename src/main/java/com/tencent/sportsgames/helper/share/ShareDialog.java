/*
 * Builds and shows a bottom-sheet dialog of share targets and extra actions through one shared
 * singleton. A caller first passes setData a share factory, a comma-separated scope string and an
 * optional callback, then calls show with an activity. getScope turns the scope string into a key
 * set. getShareAble matches that set against installed apps and WeChat support to pick share
 * entries, and addShareAble lays them out, followed by the delete, report, edit, copy and manage
 * items the scope enables. Click handling goes to separate listener classes that receive this
 * instance. shareFinish forwards results to the registered callback and may record a report using
 * the page id taken from the share URL.
 */
package com.tencent.sportsgames.helper.share;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.android.flexbox.FlexboxLayout;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.share.channel.AppShare;
import com.tencent.sportsgames.helper.share.factory.ShareFactory;
import com.tencent.sportsgames.helper.share.info.CommonShareInfo;
import com.tencent.sportsgames.helper.share.info.ShareInfo;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.widget.SharableAdapter.Sharable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ShareDialog {
    /**
     * Scope codes are the tokens getScope recognises in the scope string. "1" to "4" select share
     * channels and the others add action items.
     */
    public static final String SCOPE_QQ_ZONE = "1";
    public static final String SCOPE_WX_FRIEND_CIRCLE = "2";
    public static final String SCOPE_WX_FRIEND = "3";
    public static final String SCOPE_QQ = "4";
    public static final String SCOPE_DELETE = "5";
    public static final String SCOPE_EDIT_PAGE = "6";
    public static final String SCOPE_REPORT = "7";
    public static final String SCOPE_MANAGER = "8";
    public static final String SCOPE_COLLECT = "9";
    public static final String SCOPE_COPY = "10";



    public static final int SCOPE_NONE = 0X0000;
    public static final int SCOPE_ALL = 0XFFFF;
    /**
     * The same four share codes getScope falls back to when the scope string is empty.
     */
    public static final String DEFAULT_CHANNELS = "1,2,3,4";
    /**
     * Compared case-insensitively with resolver package names to find QQ. SHARE_WEIXIN is used as
     * the package of both WeChat entries.
     */
    public static final String SHARE_MQQ = "com.tencent.mobileqq";
    public static final String SHARE_WEIXIN = "com.tencent.mm";
    public static final String[] sharePackages = {"com.tencent.mobileqq", "com.qzone", "com.tencent.WBlog",
            "com.android.mms", "com.sina.weibo"};

    /**
     * Only the keys matter; every value stored is "1". It is replaced on each setData call and
     * read during show, so show must come after setData.
     */
    private HashMap<String,String> mScope;
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile ShareDialog mInstance = null;//单例
    private ShareDialog(){

    }
    /**
     * Because the dialog is a singleton, these fields outlive each show call and keep their values
     * until the next setData or report-scope show replaces them.
     */
    ShareFactory mShareFactory;
    ShareInfo mShareInfo;
    OnShareCallBack onShareCallBack;
    OnClickCallBack onClickCallBack;
    AppShare mAppShare;


    /**
     * Double-checked locking: the synchronized block runs only while the instance is still null,
     * and the second null check stops two racing threads from each creating one.
     */
    public static ShareDialog getInstance(){
        if(mInstance == null){
            synchronized (ShareDialog.class){
                if(mInstance == null){
                    mInstance = new ShareDialog();
                }
            }
        }
        return mInstance;
    }

    /**
     * Sets only the share callback. onClickCallBack keeps whatever an earlier call left in it.
     */
    public void setData(ShareFactory factory,String scope,OnShareCallBack onShareCallBack){
        mShareFactory = factory;
        mScope = getScope(scope);
        this.onShareCallBack = onShareCallBack;
    }
    /**
     * Sets only the click callback. onShareCallBack keeps its earlier value, so a callback from a
     * previous share can still fire.
     */
    public void setData(ShareFactory factory,String scope,OnClickCallBack onClickCallBack){
        mShareFactory = factory;
        mScope = getScope(scope);
        this.onClickCallBack = onClickCallBack;
    }

    public void setData(ShareFactory factory,String scope){
        // The cast picks the OnShareCallBack overload, because a bare null would be ambiguous
        // between the two. It also clears any earlier share callback.
        setData(factory,scope,(OnShareCallBack) null);
    }

    public void setData(ShareFactory factory){
        setData(factory,DEFAULT_CHANNELS);
    }

    /**
     * Exits silently if the activity is null, finishing or destroyed. Otherwise it inflates the
     * share layout and fills it with items, and shows the dialog only when at least one share
     * target was found.
     */
    public void show(final BaseActivity mAct){
        try {
            if (mAct == null || mAct.isFinishing() || mAct.hasDestroyed()) {
                return;
            }
            Logger.log("showSharePop","mAct:"+mAct.getComponentName());

            // 创建对话框
            final Dialog pop = new Dialog(mAct, R.style.share_pic_pop);
            pop.setCancelable(true);
            pop.setCanceledOnTouchOutside(true);
            final Window window = pop.getWindow();
            // Anchored to the bottom, with a slide animation style, so the dialog opens as a
            // bottom sheet.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.bottom_pop_window_anim_style);
            @SuppressLint("InflateParams") View v = LayoutInflater.from(mAct).inflate(R.layout.share_pop, null);

            // 给列表项添加点击事件
            View cancel = (v.findViewById(R.id.pop_cancel));
            cancel.setOnClickListener(new DismissClickListener(this, pop));

            List<Sharable> shareAbles = getShareAble(mAct);
            // When getShareAble returns null or an empty list, the method returns before
            // setContentView. No dialog appears, even if the scope asked for delete or report
            // items.
            if (shareAbles == null || shareAbles.size() <= 0){
                return;
            }
            FlexboxLayout bottomShareContent = (FlexboxLayout) v.findViewById(R.id.share_pic_bottom_content);
            addShareAble(mAct, pop, shareAbles, bottomShareContent);

            // 设置对话框内容
            pop.setContentView(v);
            // 显示对话框
            pop.show();
        }catch (Exception e){
            // Any failure while building the dialog is printed and swallowed, so the calling
            // activity keeps running.
            e.printStackTrace();
        }
    }
    /**
     * Notifies the registered share callback, if any. Only when shareType is 1 does it also report
     * the page id from getSharePageID and count a share. That id is non-empty only if a
     * report-scope show set mShareInfo.
     */
    public void shareFinish(int result,String key,int shareType){
        if (onShareCallBack != null){
            onShareCallBack.onShareFinish(result,key,shareType);
        }
        if(shareType == 1) {
            ShareReportHelper.shareReport(getSharePageID());
            ShareReportHelper.addShareTime();
        }
    }

    /**
     * Items are added in a fixed order: share targets, then delete, report, edit, copy, collect
     * and manage. The order of codes in the scope string has no effect on the layout.
     */
    private void addShareAble(final BaseActivity mAct, final Dialog dialog, final List<Sharable> shareAbles,FlexboxLayout bottomShareContent){
        if (shareAbles == null){
            return;
        }
        // The layout animation makes items rise in one after another when the flexbox first lays
        // them out.
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(mAct, R.anim.layout_animation_rise_up);
        bottomShareContent.setLayoutAnimation(animation);
        for (int i = 0; i < shareAbles.size();i++) {
            View friItem = LayoutInflater.from(mAct).inflate(R.layout.share_friends_present_bottom_item, null);
            // Each listener gets the whole list and its own index, so it can tell which target was
            // tapped.
            View.OnClickListener lis = new ShareTargetClickListener(this, shareAbles, i,mAct,dialog);
            friItem.setOnClickListener(lis);
            ImageView icon = (ImageView) friItem.findViewById(R.id.fri_share_icon);
            TextView label = (TextView) friItem.findViewById(R.id.fri_share_name);
            label.setText(shareAbles.get(i).mLabel);
            icon.setImageDrawable(shareAbles.get(i).mIcon);
            // Each cell is one fifth of the screen width, so rows hold five items. For example,
            // 1080 px gives cells of 216 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SportsGamesApplicationLike.screenWidth / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
            friItem.setLayoutParams(params);
            bottomShareContent.addView(friItem);
        }
        if (mScope.containsKey(SCOPE_DELETE)){
            addDelAble(mAct,dialog,bottomShareContent);
        }
        if (mScope.containsKey(SCOPE_REPORT)){
            addReportAble(mAct,dialog,bottomShareContent);
            // The share info is created only when the report item is enabled. getSharePageID reads
            // it later, so without the report scope the page id stays empty.
            mShareInfo = mShareFactory.createShareInfo(ShareType.Default);
        }
        if (mScope.containsKey(SCOPE_EDIT_PAGE)){
            addEditPageAble(mAct,dialog,bottomShareContent);
        }
        if (mScope.containsKey(SCOPE_COPY)){
            addCopyLinkAble(mAct,dialog,bottomShareContent);
        }
        if (mScope.containsKey(SCOPE_COLLECT)){
            addCollectAble(mAct,dialog,bottomShareContent);
        }
        if (mScope.containsKey(SCOPE_MANAGER)){
            addManagerAble(mAct,dialog,bottomShareContent);
        }
    }

    /**
     * Every add*Able method that builds an item follows the same pattern: inflate the shared item
     * layout, attach a click listener, set the label and icon, apply the fifth-of-screen width,
     * and append the item to the flexbox.
     */
    private void addDelAble(final BaseActivity activity, final Dialog dialog, FlexboxLayout bottomShareContent){
        View friItem = LayoutInflater.from(activity).inflate(R.layout.share_friends_present_bottom_item, null);
        friItem.setOnClickListener(new DeleteArticleClickListener(this,activity,dialog));
        ImageView icon = (ImageView) friItem.findViewById(R.id.fri_share_icon);
        TextView label = (TextView) friItem.findViewById(R.id.fri_share_name);
        label.setText("删帖");
        icon.setImageResource(R.drawable.icon_share_delete);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SportsGamesApplicationLike.screenWidth / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        friItem.setLayoutParams(params);
        bottomShareContent.addView(friItem);
    }

    private void addCopyLinkAble(final BaseActivity activity, final Dialog dialog, FlexboxLayout bottomShareContent){
        View friItem = LayoutInflater.from(activity).inflate(R.layout.share_friends_present_bottom_item, null);
        friItem.setOnClickListener(new FeatureUnavailableClickListener(this,activity,dialog));
        ImageView icon = (ImageView) friItem.findViewById(R.id.fri_share_icon);
        TextView label = (TextView) friItem.findViewById(R.id.fri_share_name);
        label.setText("复制链接");
        icon.setImageResource(R.drawable.icon_share_copy);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SportsGamesApplicationLike.screenWidth / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        friItem.setLayoutParams(params);
        bottomShareContent.addView(friItem);
    }

    private void addCollectAble(final BaseActivity activity, final Dialog dialog, FlexboxLayout bottomShareContent){

    }

    private void addEditPageAble(final BaseActivity activity, final Dialog dialog, FlexboxLayout bottomShareContent){
        View friItem = LayoutInflater.from(activity).inflate(R.layout.share_friends_present_bottom_item, null);
        friItem.setOnClickListener(new CallbackCode6ClickListener(this,dialog));
        ImageView icon = (ImageView) friItem.findViewById(R.id.fri_share_icon);
        TextView label = (TextView) friItem.findViewById(R.id.fri_share_name);
        label.setText("编辑");
        icon.setImageResource(R.drawable.icon_share_edit_page);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SportsGamesApplicationLike.screenWidth / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        friItem.setLayoutParams(params);
        bottomShareContent.addView(friItem);
    }

    private void addReportAble(final BaseActivity activity,final Dialog dialog, FlexboxLayout bottomShareContent){
        View friItem = LayoutInflater.from(activity).inflate(R.layout.share_friends_present_bottom_item, null);
        friItem.setOnClickListener(new ReportClickListener(this,activity,dialog));
        ImageView icon = (ImageView) friItem.findViewById(R.id.fri_share_icon);
        TextView label = (TextView) friItem.findViewById(R.id.fri_share_name);
        label.setText("举报");
        icon.setImageResource(R.drawable.icon_share_inform);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SportsGamesApplicationLike.screenWidth / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        friItem.setLayoutParams(params);
        bottomShareContent.addView(friItem);
    }

    private void addManagerAble(final BaseActivity activity, final Dialog dialog, FlexboxLayout bottomShareContent){
        View friItem = LayoutInflater.from(activity).inflate(R.layout.share_friends_present_bottom_item, null);
        friItem.setOnClickListener(new CallbackCode8ClickListener(this,dialog));
        ImageView icon = (ImageView) friItem.findViewById(R.id.fri_share_icon);
        TextView label = (TextView) friItem.findViewById(R.id.fri_share_name);
        label.setText("管理");
        icon.setImageResource(R.drawable.icon_share_manager);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SportsGamesApplicationLike.screenWidth / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        friItem.setLayoutParams(params);
        bottomShareContent.addView(friItem);
    }




    /**
     * Lists share entries. WeChat friend and timeline entries come first, based on WeChat SDK
     * support, then QQ and Qzone entries if QQ answers a plain-text send. Each entry appears only
     * if its scope code is enabled. Returns null when no app handles the send intent, even if
     * WeChat would qualify.
     */
    private List<Sharable> getShareAble(BaseActivity act){
        Intent send = new Intent(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_TEXT, "");
        send.setType("text/plain");

        PackageManager pm = act.getPackageManager();
        // MATCH_DEFAULT_ONLY limits results to activities that accept the default category, which
        // are the ones a plain startActivity of this intent could reach.
        List<ResolveInfo> resInfo = pm.queryIntentActivities(send, PackageManager.MATCH_DEFAULT_ONLY);
        int size = resInfo != null ? resInfo.size() : 0;
        if (size <= 0){
            return null;
        }
        List<Sharable> shareItems = new ArrayList<>(size);

        IWXAPI wxapi = WXAPIFactory.createWXAPI(act, "YOUR_WECHAT_APP_ID");
        int wxSdkVersion = wxapi.getWXAppSupportAPI();
        // A support level of 0 or below means the WeChat SDK found no usable WeChat install, so
        // both WeChat entries are skipped.
        if (wxSdkVersion > 0) {
            if (isWxFriendShare()) {
                Sharable wxShareItem = new Sharable();
                wxShareItem.mPackageName = SHARE_WEIXIN;
                wxShareItem.mLabel = act.getString(R.string.weixin_someone);
                wxShareItem.mIcon = act.getResources().getDrawable(R.drawable.icon_share_weixin);
                shareItems.add(wxShareItem);
            }

            //如果微信版本支持,使用微信分享朋友圈
            if (wxSdkVersion >= 0x21020001 && isWxFriendCircleShare()) {
                Sharable wxShareItem = new Sharable();
                wxShareItem.mPackageName = SHARE_WEIXIN;
                wxShareItem.mLabel = act.getString(R.string.weixin_circle);
                wxShareItem.mIcon = act.getResources().getDrawable(R.drawable.icon_share_circle);
                shareItems.add(wxShareItem);
            }
        }
        // The loop only looks for the QQ package. Other resolvers are passed over without adding
        // anything.
        for (int i = 0; i < size; i++) {
            boolean isQQShare = false;
            ResolveInfo ri = resInfo.get(i);
            if (ri.activityInfo.packageName.equalsIgnoreCase(SHARE_MQQ)) {
                isQQShare = true;
            }
            // The QQ and Qzone entries both carry the QQ package name and differ only in label and
            // icon.
            if (isQQShare && isQQShare()){
                Sharable qqShareItem = new Sharable();
                qqShareItem.mPackageName = ri.activityInfo.packageName;
                qqShareItem.mIcon = act.getResources().getDrawable(R.drawable.icon_share_qq);
                qqShareItem.mLabel = act.getResources().getString(R.string.fri_present_suc_sharemobile_qq);
                shareItems.add(qqShareItem);
            }
            if (isQQShare && isQQZoneShare()){
                Sharable qqShareItem = new Sharable();
                qqShareItem.mPackageName = ri.activityInfo.packageName;
                qqShareItem.mIcon = act.getResources().getDrawable(R.drawable.icon_share_qzone);
                qqShareItem.mLabel = act.getResources().getString(R.string.fri_present_suc_qq_zone);
                shareItems.add(qqShareItem);
            }
            // The loop stops at the first QQ resolver, so each QQ entry appears once even when QQ
            // exposes several send activities.
            if (isQQShare){
                break;
            }
        }
        return shareItems;
    }

    private boolean isQQZoneShare(){
        return mScope.containsKey(SCOPE_QQ_ZONE);
    }

    private boolean isQQShare(){
        return mScope.containsKey(SCOPE_QQ);
    }

    private boolean isWxFriendShare(){
        return mScope.containsKey(SCOPE_WX_FRIEND);
    }

    private boolean isWxFriendCircleShare(){
        return mScope.containsKey(SCOPE_WX_FRIEND_CIRCLE);
    }

    /**
     * Splits the scope string on commas, trims each token and keeps only the known codes. Unknown
     * or blank tokens are dropped and duplicates collapse into one key. For example, "4, 5,x,4"
     * gives the keys {4, 5}. A null or empty string gives the four share channels and no action
     * items.
     */
    private HashMap<String,String> getScope(String scope){
        HashMap<String,String> result = new HashMap<>();
        if (TextUtils.isEmpty(scope)){
            result.put(SCOPE_QQ_ZONE,"1");
            result.put(SCOPE_WX_FRIEND_CIRCLE,"1");
            result.put(SCOPE_WX_FRIEND,"1");
            result.put(SCOPE_QQ,"1");
            return result;
        }
        String[] strs = scope.split(",");
        for (String str : strs){
            if (!TextUtils.isEmpty(str)){
                if (SCOPE_QQ_ZONE.equalsIgnoreCase(str.trim())){
                    result.put(SCOPE_QQ_ZONE,"1");
                }else if (SCOPE_WX_FRIEND_CIRCLE.equalsIgnoreCase(str.trim())){
                    result.put(SCOPE_WX_FRIEND_CIRCLE,"1");
                }else if (SCOPE_WX_FRIEND.equalsIgnoreCase(str.trim())){
                    result.put(SCOPE_WX_FRIEND,"1");
                }else if (SCOPE_QQ.equalsIgnoreCase(str.trim())){
                    result.put(SCOPE_QQ,"1");
                }else if (SCOPE_DELETE.equalsIgnoreCase(str.trim())){
                    result.put(SCOPE_DELETE,"1");
                } else if (SCOPE_COPY.equalsIgnoreCase(str.trim())) {
                    result.put(SCOPE_COPY,"1");
                } else if (SCOPE_EDIT_PAGE.equalsIgnoreCase(str.trim())) {
                    result.put(SCOPE_EDIT_PAGE,"1");
                } else if (SCOPE_COLLECT.equalsIgnoreCase(str.trim())) {
                    result.put(SCOPE_COLLECT,"1");
                }else if (SCOPE_REPORT.equalsIgnoreCase(str.trim())) {
                    result.put(SCOPE_REPORT,"1");
                } else if (SCOPE_MANAGER.equalsIgnoreCase(str.trim())){
                    result.put(SCOPE_MANAGER,"1");
                }
            }
        }
        return result;
    }
    /**
     * Opens a single-column picker of five fixed report reasons. The selection listener receives
     * the option list, article key, reason and context, and handles what happens after a choice.
     */
    public void showReportDailog(final Context context, final String articlekey,final String reason) {
        // The list order gives each reason its index. Reordering it changes which index the
        // selection listener maps to each reason.
        final ArrayList<String> options1Items = new ArrayList<>(Arrays.asList(new String[]{"人身攻击","垃圾营销","色情、暴力、恐怖信息","违法信息","其他"}));
        OptionsPickerView pvCustomOptions4 = new OptionsPickerBuilder(context, new ReportOptionSelectListener(this,options1Items,articlekey,reason,context))
                .setTitleSize(14)
                .setTitleColor(context.getResources().getColor(R.color.text_dark_black_color))
                .setTitleText("举报原因")
                .setSubmitColor(context.getResources().getColor(R.color.theme_color))
                .setCancelColor(context.getResources().getColor(R.color.text_dark_black_color))
                .setSubCalSize(12)
                .setTitleBgColor(context.getResources().getColor(R.color.white))
                .setBgColor(context.getResources().getColor(R.color.white))
                .setDividerColor(context.getResources().getColor(R.color.theme_color))
                .setDividerBgColor(context.getResources().getColor(R.color.theme_color_3))
                .setTextColorCenter(context.getResources().getColor(R.color.theme_color))
                .setContentTextSize(12)
                .setLineSpacingMultiplier(3)
                .build();
        pvCustomOptions4.setPicker(options1Items);
        pvCustomOptions4.show();
    }

    /**
     * Returns the text after the first "id=" in the share URL, up to any second "id=", or "" when
     * there is no share info, no URL or no marker. For example, "page?id=42" gives "42". Any later
     * query text stays attached, so "?id=42&t=1" gives "42&t=1".
     */
    public String getSharePageID(){
        String result = "";
        // The cast assumes mShareInfo is a CommonShareInfo or null.
        CommonShareInfo commonShareInfo = (CommonShareInfo) mShareInfo;
        if(commonShareInfo != null && !TextUtils.isEmpty(commonShareInfo.getShareUrl())){
            String[] temp = commonShareInfo.getShareUrl().split("id=");
            if(temp.length > 1){
                result = temp[1];
            }
        }
        return result;
    }


    /**
     * Alternative to OnShareCallBack, registered through the second setData overload. It receives
     * a scope code string.
     */
    public interface OnClickCallBack{
        void onShareClick(String scope);
    }
}
