/*
 * Opens the singleton share dialog with the script's title, content, share URL and picture. The
 * two methods differ only in the listener they attach: one reports through ShareClickListener, the
 * other through ShareFinishListener. Each sets the dialog's data and listener first and then shows
 * it on the hosting BaseActivity.
 */
package com.tencent.sportsgames.weex.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.share.ShareDialog;
import com.tencent.sportsgames.helper.share.factory.CommonShareFactory;
import com.tencent.sportsgames.model.immsg.IMShareInfo;

public class WXShareModule extends WXModule {

    @JSMethod
    public void showShareSheetWithShareDataDic(IMShareInfo shareInfo, String platforms, JSCallback callback) {
        CommonShareFactory shareFactory = new CommonShareFactory(
                shareInfo.title,shareInfo.content,shareInfo.share_url,shareInfo.pic);
        // The platforms string goes to the dialog unchanged, and so does the single platform
        // string in the method below.
        ShareDialog.getInstance().setData(shareFactory,platforms,new ShareClickListener(this, callback));
        ShareDialog.getInstance().show((BaseActivity) mWXSDKInstance.getContext());
    }
    @JSMethod
    public void showShareSheetWithCallBack(IMShareInfo shareInfo, String platform, JSCallback callback) {
        CommonShareFactory shareFactory = new CommonShareFactory(
                shareInfo.title,shareInfo.content,shareInfo.share_url,shareInfo.pic);
        ShareDialog.getInstance().setData(shareFactory,platform,new ShareFinishListener(this, callback));
        ShareDialog.getInstance().show((BaseActivity) mWXSDKInstance.getContext());
    }
}
