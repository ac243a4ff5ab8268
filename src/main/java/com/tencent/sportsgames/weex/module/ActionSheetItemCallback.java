/*
 * Reports a tapped action-sheet item back to the script. The item's position and title become a
 * string map with the keys pos and title, which is sent through the callback given at
 * construction.
 */
package com.tencent.sportsgames.weex.module;

import com.taobao.weex.bridge.JSCallback;
import com.tencent.sportsgames.weex.widget.ActionSheetDialog;

import java.util.HashMap;
import java.util.Map;

final class ActionSheetItemCallback implements ActionSheetDialog.OnItemClickCallBack {
    final WXActionSheeModule module;
    final JSCallback callback;

    ActionSheetItemCallback(WXActionSheeModule module, JSCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public final void onItemClick(String pos, String title) {
        // With no callback the click is ignored. Both values are passed exactly as the dialog
        // supplies them.
        if (callback != null) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("pos",pos);
            paramsMap.put("title",title);
            callback.invoke(paramsMap);
        }
    }
}
