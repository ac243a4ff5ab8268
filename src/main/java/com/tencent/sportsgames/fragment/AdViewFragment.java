/*
 * Shows a splash ad from a BaseAdInfo passed in the fragment arguments and hands control back to
 * PortalActivity through onAdShowFinish. An image already recorded for the current account is
 * displayed, and AdImageDisplayCallback starts downTimer once it loads or fails. An unseen image
 * is only preloaded through AdImageLoadCallback, which records it, and the ad ends at once. The
 * skip and countdown listeners share mActivity with this class and null it after finishing. initUI
 * must run before initListener, which uses the views it finds.
 */
package com.tencent.sportsgames.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.PortalActivity;
import com.tencent.sportsgames.base.fragment.BaseFragment;
import com.tencent.sportsgames.cache.preference.SharedPreferencesUtil;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.model.BaseAdInfo;
import com.tencent.sportsgames.module.account.AccountHandler;

public class AdViewFragment extends BaseFragment {

    private static final String TAG = "AdViewFragment";


    private ImageView mAdView;

    private TextView mSkip;
    TextView mSecondTv;

    private BaseAdInfo mAdInfo;



    /**
     * This field is package-visible so the click listeners can call and clear it, and it stays
     * null when the host is not a PortalActivity.
     */
    PortalActivity mActivity;
    /**
     * The timer is built together with the fragment, but AdImageDisplayCallback is what starts it,
     * once the image is shown or fails to load.
     */
    CountDownTimer downTimer = new AdCountDownTimer(this,2100,1000);


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_adview;
    }


    @Override
    protected void initUI() {
        mAdView = (ImageView) rootView.findViewById(R.id.app_ad_view);
        mSkip = (TextView) rootView.findViewById(R.id.ad_view_tv_skip);
        mSecondTv = (TextView) rootView.findViewById(R.id.ad_view_tv_second);
    }

    @Override
    protected void initListener() {
        mSkip.setOnClickListener(new AdSkipClickListener(this));
        mSecondTv.setOnClickListener(new AdSecondClickListener(this));
    }


    @Override
    protected void initData() {
        if (getActivity() instanceof PortalActivity) {
            mActivity = (PortalActivity) getActivity();
        }
        try {
            // A missing bundle or a value of another type throws here and is only printed, which
            // leaves the fragment with no image and no countdown.
            Bundle bundle = getArguments();
            mAdInfo = (BaseAdInfo) bundle.get("intent_data_key");
            if (mAdInfo != null) {
                setImageByAnim(mAdInfo);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void setImageByAnim(BaseAdInfo info) {
        final String imageUrl = info.image;

        try {
            // an image already shown for this account is displayed with the countdown, otherwise it is only preloaded
            if (SharedPreferencesUtil.getInstance().contains(imageUrl + AccountHandler.getInstance().getAccountId())) {
                ImageLoader.displayImage(this, mAdView, imageUrl, R.drawable.c_global_item_normal, new AdImageDisplayCallback(this));
            } else {
                ImageLoader.loadImageBitmap(getActivity().getApplicationContext(), imageUrl, new AdImageLoadCallback(this, info));
                // A first-seen image is never shown, because the portal moves on immediately while
                // the bitmap downloads for next time.
                mActivity.onAdShowFinish();
                mActivity = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the check or either image call throws, the image is still fetched and the ad is
            // ended at once.
            ImageLoader.loadImageBitmap(getActivity(), imageUrl, new AdImageLoadCallback2(this, info));
            mActivity.onAdShowFinish();
            mActivity = null;
        }
    }

}
