/*
 * Passes the tap type chosen in a ShareDialog straight to JavaScript as a bare string, not wrapped
 * in a map.
 */
package com.tencent.sportsgames.weex.module;

import com.taobao.weex.bridge.JSCallback;
import com.tencent.sportsgames.helper.share.ShareDialog;

/**
 * 分享弹窗的点击回调，把点击的类型传给 JS
 */
final class ShareClickListener implements ShareDialog.OnClickCallBack {
    final WXShareModule shareModule;
    final JSCallback callback;

    ShareClickListener(WXShareModule shareModule, JSCallback callback) {
        this.shareModule = shareModule;
        this.callback = callback;
    }

    @Override
    public final void onShareClick(String tapType) {
        // A null callback means the tap goes unreported.
        if (callback != null) {
            callback.invoke(tapType);
        }
    }
}
