/*
 * Shows the account settings screen. initUI binds the navigation bar, the setting rows and the
 * account text views and fills in the app version. initListener gives each of the six rows a
 * listener built with this fragment. popClearConfirmDialog asks for confirmation through a
 * ClearCacheDialogListener holding this fragment, and clearStorage wipes both the Glide image
 * cache and Weex storage.
 */
package com.tencent.sportsgames.fragment.mine;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.fragment.BaseFragment;
import com.tencent.sportsgames.helper.VersionHelper;
import com.tencent.sportsgames.helper.imageloader.GlideCacheUtil;
import com.tencent.sportsgames.model.member.MemberModel;
import com.tencent.sportsgames.model.member.PlatMemberModel;
import com.tencent.sportsgames.module.account.OnQQLoginListener;
import com.tencent.sportsgames.module.account.OnWXLoginListener;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.weex.utils.WeexUtils;

import java.util.HashMap;

public class SettingFragment extends BaseFragment {
    private RelativeLayout detailRe;
    private RelativeLayout cacheRe;
    private RelativeLayout versionRe;
    private RelativeLayout privacyRe;
    private RelativeLayout userPrivacyRe;
    private RelativeLayout userProtocalRe;
    /**
     * Package-visible, unlike the other text views, so classes in this package can update the
     * cache label.
     */
    TextView cache;
    private TextView appId;
    private TextView phone;
    private TextView wx;
    private TextView qq;
    private TextView version;

    private static final int SETTING_QQ = 1000;
    private static final int SETTING_WX = 1001;
    private static final int SETTING_PHONE = 1003;
    private Button logout;
    private boolean isWXCanClick = true;
    private boolean isQQCanClick = true;
    OnQQLoginListener mOnQQLoginListener;
    OnWXLoginListener mOnWXLoginListener;
    MemberModel memberModel;
    HashMap<String, PlatMemberModel> platMemberModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitor_account_info;
    }

    @Override
    protected void initUI() {
        loadNavBar(R.id.navigation_bar);
        detailRe = (RelativeLayout) rootView.findViewById(R.id.account_detail);
        cacheRe = (RelativeLayout) rootView.findViewById(R.id.account_clear_cache);
        versionRe = (RelativeLayout) rootView.findViewById(R.id.setting_version);
        privacyRe = (RelativeLayout) rootView.findViewById(R.id.setting_privacy);
        userPrivacyRe = (RelativeLayout) rootView.findViewById(R.id.user_privacy);
        userProtocalRe = (RelativeLayout) rootView.findViewById(R.id.user_protocal);

        appId = (TextView) rootView.findViewById(R.id.account_id);
        phone = (TextView) rootView.findViewById(R.id.account_phone);
        wx = (TextView) rootView.findViewById(R.id.account_wx);
        qq = (TextView) rootView.findViewById(R.id.account_qq);
        cache = (TextView) rootView.findViewById(R.id.clear_cache);
        version = (TextView) rootView.findViewById(R.id.version);
        // The version is written once here and is not refreshed later by this fragment.
        version.setText(VersionHelper.getVersionName());
    }

    @Override
    protected void initListener() {
        detailRe.setOnClickListener(new EffectClickListener(this));
        cacheRe.setOnClickListener(new ClearCacheClickListener(this));
        versionRe.setOnClickListener(new NoOpClickListener(this));
        privacyRe.setOnClickListener(new PrivacySettingClickListener(this));
        userPrivacyRe.setOnClickListener(new PrivacyPolicyClickListener(this));
        userProtocalRe.setOnClickListener(new ContractClickListener(this));
    }

    /**
     * Clears all four compound drawables and zeroes the drawable padding, so no gap is left where
     * an icon was.
     */
    public void cancelTextViewDrawable(TextView textView) {
        textView.setCompoundDrawables(null, null, null, null);
        textView.setCompoundDrawablePadding(0);
    }


    public void popClearConfirmDialog(){
        ClearCacheDialogListener listener = new ClearCacheDialogListener(this);
        // The dialog title asks whether to clear the cache, with confirm and cancel buttons and an
        // empty message; the divider of the returned dialog is hidden.
        UiUtils.showUpadateDialog(getContext(), "确定清除缓存吗？", "", "确定", "取消",listener).setHiddenDevideLine();
    }

    public void clearStorage(){
        // The image cache goes first, then Weex storage; both use this fragment's context, so the
        // fragment must be attached.
        GlideCacheUtil.getInstance().clearImageAllCache(getContext());
        WeexUtils.clearWeexStorage(getContext());
    }

}
