package com.tencent.sportsgames.weex.base;

import com.taobao.weex.common.WXRenderStrategy;
import com.tencent.sportsgames.weex.WeexCenter;

/**
 * WeexActivity's force update, run on its own thread: downloads the page's bundle at its force
 * version, then renders the page on the main thread with the parameters kept by renderPage. A
 * failed download leaves the version as it was, so the page renders from the bundled script.
 */
final class DownloadServiceConnection implements Runnable {
    final WeexActivity activity;

    DownloadServiceConnection(WeexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String id = activity.mID;
        activity.downLoadJSFile(WeexCenter.getInstance().getWeexDownLoadUrl(id),
                String.valueOf(WeexCenter.getInstance().getForceVersion(id)), id);
        activity.mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (activity.mWXSDKInstance == null) {
                    return;
                }
                activity.mVersion = WeexCenter.getInstance().getCurrentVersion(id);
                activity.mWXSDKInstance.render("WXSample_" + id + "_" + activity.mVersion, activity.getWeexUrl(),
                        activity.mWeexParam, null, -1, -1, WXRenderStrategy.APPEND_ASYNC);
            }
        });
    }
}
