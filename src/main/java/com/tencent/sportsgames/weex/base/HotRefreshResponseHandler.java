package com.tencent.sportsgames.weex.base;

import com.taobao.weex.common.WXRenderStrategy;
import com.tencent.sportsgames.weex.WeexCenter;

/**
 * BaseWeexFragment's force update, run on its own thread: downloads the page's bundle at its force
 * version, then renders the page on the main thread with the parameters kept by renderPage. A
 * failed download leaves the version as it was, so the page renders from the bundled script.
 */
final class HotRefreshResponseHandler implements Runnable {
    final BaseWeexFragment fragment;

    HotRefreshResponseHandler(BaseWeexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        String id = fragment.mID;
        fragment.downLoadJSFile(WeexCenter.getInstance().getWeexDownLoadUrl(id),
                String.valueOf(WeexCenter.getInstance().getForceVersion(id)), id);
        fragment.mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (fragment.mWXSDKInstance == null || fragment.getActivity() == null) {
                    return;
                }
                fragment.closeLoadingLayer();
                fragment.mVersion = WeexCenter.getInstance().getCurrentVersion(id);
                fragment.mWXSDKInstance.render("WXSample_" + id + "_" + fragment.mVersion, fragment.getWeexUrl(),
                        fragment.mWeexParam, null, -1, -1, WXRenderStrategy.APPEND_ASYNC);
            }
        });
    }
}
