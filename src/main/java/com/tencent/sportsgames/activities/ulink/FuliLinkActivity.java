/*
 * Shows an HtmlFragment for the URL carried in the intent and can rotate with the device. In
 * initData the "url" extra is decoded with UTF-8 and scanned for four query flags. Up to three of
 * them are put back on the intent as booleans, the orientation extra is applied, and the fragment
 * is added with the intent's extras as arguments. If the URL is non-empty and lacks
 * isNoLandscape=1, a FuliOrientationListener re-requests orientation from sensor readings, and
 * each configuration change hides or shows the fragment's nav bar. Back is routed to the fragment,
 * and the listener is disabled in onDestroy.
 */
package com.tencent.sportsgames.activities.ulink;

import android.content.pm.ActivityInfo;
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

public class FuliLinkActivity extends BaseActivity {
    public static final String SCREEN_ORIENTATION = "screen_orientation";
    public static final String URL = "url";
    public String mUrl;//动态h5地址
    public int orientation;//页面支持的方向
    private HtmlFragment aboutFragment;
    /**
     * Set only when initOrientation creates a listener; null otherwise, and cleared again in
     * onDestroy.
     */
    private OrientationEventListener orientationEventListener;

    @Override
    public void onConfigurationChanged(Configuration config) {
        // Any orientation other than landscape or portrait leaves the nav bar untouched.
        super.onConfigurationChanged(config);

        // 根据设备方向处理tab状态
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 切换为横屏时隐藏tab
            aboutFragment.hideNavBar();
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 切换为竖屏时显示tab
            aboutFragment.showNavBar();
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            try {
                // Decoding happens once, and the four flag checks read the decoded URL rather than
                // the raw extra.
                mUrl = URLDecoder.decode(bundle.getString(URL), "utf-8");
                initOrientation(mUrl);
                initIsNeedLoading(mUrl);
                initIsNoNeedNav(mUrl);
                initIsNeedLogin(mUrl);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Portrait is the default when no orientation extra is present. If a listener was
            // enabled above, its readings can override this request later.
            orientation = bundle.getInt(SCREEN_ORIENTATION,ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setRequestedOrientation(orientation);
        }
        try {
            aboutFragment = new HtmlFragment();
            aboutFragment.mWebActivity = this;
            aboutFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.content_id,aboutFragment).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 按返回键的时候，执行页面内的返回操作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Whenever any fragment occupies content_id, back is handled by it and true is
            // returned; the default handling runs only otherwise.
            HtmlFragment fragment = (HtmlFragment) getSupportFragmentManager().findFragmentById(R.id.content_id);
            if (fragment != null){
                fragment.pressBack();
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    public void initOrientation(String url){
        // With an empty url no listener is made, and the orientation from the extras stays in
        // force.
        if (TextUtils.isEmpty(url))
            return;
        String paramsValue = UrlUtil.getUrlParamsByKey(url,"isNoLandscape");
        // Rotation is disabled only by the exact value "1"; missing or different values enable the
        // listener.
        if (TextUtils.isEmpty(paramsValue)||!paramsValue.equals("1")){
            orientationInit();
        }

    }

    public void initIsNeedLoading(String url){
        if (TextUtils.isEmpty(url))
            return;
        String paramsValue = UrlUtil.getUrlParamsByKey(url,"isNoNeedLoading");
        // The extra is added only for "1"; other values write nothing rather than false.
        if (!TextUtils.isEmpty(paramsValue)&&paramsValue.equals("1")){
            getIntent().putExtra("isNoNeedLoading",true);
        }
    }

    public void initIsNoNeedNav(String url){
        if (TextUtils.isEmpty(url))
            return;
        String paramsValue = UrlUtil.getUrlParamsByKey(url,"isNoNeedNav");
        if (!TextUtils.isEmpty(paramsValue)&&paramsValue.equals("1")){
            getIntent().putExtra("isNoNeedNav",true);
        }
    }

    public void initIsNeedLogin(String url){
        if (TextUtils.isEmpty(url))
            return;
        String paramsValue = UrlUtil.getUrlParamsByKey(url,"isNeedLogin");
        if (!TextUtils.isEmpty(paramsValue)&&paramsValue.equals("1")){
            getIntent().putExtra("isNeedLogin",true);
        }
    }

    private void orientationInit(){
        orientationEventListener = new FuliOrientationListener(this,this);
        orientationEventListener.enable();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orientationEventListener!=null){
            orientationEventListener.disable();
            orientationEventListener = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_fragment;
    }
}
