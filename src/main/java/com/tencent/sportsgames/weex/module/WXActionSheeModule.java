package com.tencent.sportsgames.weex.module;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.sportsgames.weex.widget.ActionSheetDialog;

/**
 * Module "action_sheet": a bottom list of the page's titles ("titleList"); the page gets the
 * position and title of the item picked.
 */
public class WXActionSheeModule extends WXModule {

    @JSMethod
    public void showActionSheet(JSONObject options, JSCallback callback) {
        ActionSheetDialog dialog = new ActionSheetDialog(mWXSDKInstance.getContext(), options, null,
                new ActionSheetItemCallback(this, callback));
        dialog.show();
    }
}
