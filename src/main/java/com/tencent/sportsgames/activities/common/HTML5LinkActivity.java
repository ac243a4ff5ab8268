/*
 * Hosts an HtmlFragment that shows a web page whose address arrives URL-encoded in the launching
 * intent. initData decodes the address, reads query flags from it and writes them back into the
 * intent as boolean extras, and only after that hands the intent's extras to the fragment as its
 * arguments, so the flag parsers must run before the fragment is created. Orientation changes show
 * or hide the fragment's navigation bar, and the back key goes to the fragment. An orientation
 * listener is started unless the page opts out, and is disabled in onDestroy.
 */
package com.tencent.sportsgames.activities.common;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.OrientationEventListener;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.fragment.HtmlFragment;
import com.tencent.sportsgames.util.UrlUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class HTML5LinkActivity extends BaseActivity {

    /**
     * Key of the extra that holds the URL-encoded page address; initData decodes it as UTF-8.
     */
    public static final String URL = "url";
    /**
     * Key of the int extra passed to setRequestedOrientation; initData falls back to 1 (portrait)
     * when it is absent.
     */
    public static final String SCREEN_ORIENTATION = "screen_orientation";

    /**
     * Decoded page address; every flag parser reads this decoded form, not the raw extra.
     */
    public String mUrl;
    private HtmlFragment aboutFragment;
    private OrientationEventListener orientationEventListener;

    /**
     * Orientation last requested from the extras.
     */
    public int orientation;

    /**
     * 屏幕方向改变调用的方法
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape hides the fragment's navigation bar and portrait shows it again; any other
        // value leaves it as it is. Depends on aboutFragment having been created in initData.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            aboutFragment.hideNavBar();

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            aboutFragment.showNavBar();

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    @Override
    protected void initData() {
        Bundle bundle = this.getIntent().getExtras();

        // Without extras, no flags are parsed and no orientation is requested, but the fragment is
        // still created below.
        if (bundle != null) {
            try {
                mUrl = URLDecoder.decode(bundle.getString(URL), "utf-8");
                initOrientation(mUrl);
                initIsNeedLoading(mUrl);
                initIsNoNeedNav(mUrl);
                initIsNeedLogin(mUrl);
                initIsNeedCookie(mUrl);
                initIsNeedShare(mUrl);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Read outside the try, so it is applied even when decoding fails.
            orientation = bundle.getInt(SCREEN_ORIENTATION, 1);
            setRequestedOrientation(orientation);

        }

        try {
            aboutFragment = new HtmlFragment();
            aboutFragment.mWebActivity = this;
            // getExtras returns a snapshot of the extras, so the putExtra calls made by the flag
            // parsers above must happen before this line to reach the fragment.
            aboutFragment.setArguments(this.getIntent().getExtras());

            // The fragment goes into content_id, which is where onKeyDown looks it up.
            getSupportFragmentManager().beginTransaction().add(R.id.content_id, aboutFragment).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back is consumed and handed to pressBack whenever the fragment exists; the default
            // handling runs only when it does not.
            HtmlFragment htmlFragment = (HtmlFragment) this.getSupportFragmentManager().findFragmentById(R.id.content_id);

            if (htmlFragment != null) {

                htmlFragment.pressBack();

                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts the orientation listener unless the address carries isNoLandscape=1; a missing flag
     * or any other value still starts it.
     */
    public void initOrientation(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        String isNoLandscape = UrlUtil.getUrlParamsByKey(data, "isNoLandscape");
        if (!TextUtils.isEmpty(isNoLandscape) && isNoLandscape.equals("1")) {
            return;
        }
        orientationInit();
    }

    /**
     * For example, "...?isNoNeedLoading=1" puts isNoNeedLoading=true; "=0" or no parameter leaves
     * the extra unset rather than false. The next three parsers follow the same pattern.
     */
    public void initIsNeedLoading(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        String isNeedLoading = UrlUtil.getUrlParamsByKey(data, "isNoNeedLoading");

        if(!TextUtils.isEmpty(isNeedLoading) && isNeedLoading.equals("1")) {
            getIntent().putExtra("isNoNeedLoading",true);
        }
    }

    public void initIsNoNeedNav(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        String isNoNeedNav = UrlUtil.getUrlParamsByKey(data, "isNoNeedNav");

        if(!TextUtils.isEmpty(isNoNeedNav) && isNoNeedNav.equals("1")) {
            getIntent().putExtra("isNoNeedNav",true);
        }
    }

    public void initIsNeedLogin(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        String isNeedLogin = UrlUtil.getUrlParamsByKey(data, "isNeedLogin");

        if(!TextUtils.isEmpty(isNeedLogin) && isNeedLogin.equals("1")) {
            getIntent().putExtra("isNeedLogin",true);
        }
    }

    public void initIsNeedCookie(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        String isNeedCookie = UrlUtil.getUrlParamsByKey(data, "isNeedCookie");
        if(!TextUtils.isEmpty(isNeedCookie) && isNeedCookie.equals("1")) {
            getIntent().putExtra("isNeedCookie",true);
        }
    }

    // 分享逻辑，默认为开启；tiyueForbidShare=1 时关闭，isNeedLogin=1 的登录态页面需 tiyueAllowShare=1 才开启
    public void initIsNeedShare(String data) {
        // An empty address leaves isNeedShare unset. Otherwise, for example: tiyueForbidShare=1
        // gives false whatever else is present; isNeedLogin=1 alone gives false;
        // isNeedLogin=1&tiyueAllowShare=1 gives true; no flags gives true.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        String tiyueForbidShare = UrlUtil.getUrlParamsByKey(data, "tiyueForbidShare");
        if(!TextUtils.isEmpty(tiyueForbidShare) && tiyueForbidShare.equals("1")) {
            getIntent().putExtra("isNeedShare",false);
            return;
        }

        String isNeedLogin = UrlUtil.getUrlParamsByKey(data, "isNeedLogin");
        String tiyueAllowShare = UrlUtil.getUrlParamsByKey(data, "tiyueAllowShare");

        if(!TextUtils.isEmpty(isNeedLogin) && isNeedLogin.equals("1") && (TextUtils.isEmpty(tiyueAllowShare) || !tiyueAllowShare.equals("1"))) {
            getIntent().putExtra("isNeedShare",false);
            return;
        }
        getIntent().putExtra("isNeedShare",true);
    }

    private void orientationInit() {
        // The field keeps the listener so onDestroy can disable it.
        orientationEventListener = new OrientationLockListener(this, this);
        orientationEventListener.enable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when there was no address or the page set isNoLandscape=1.
        if (orientationEventListener != null) {
            orientationEventListener.disable();
            orientationEventListener = null;
        }
    }

}
