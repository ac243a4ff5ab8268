/*
 * Handles a picker selection. It sets the module's isPick flag so the dismiss listener that
 * follows stays silent, then sends the chosen index and its label to the script.
 */
package com.tencent.sportsgames.weex.module;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.taobao.weex.bridge.JSCallback;

import java.util.HashMap;
import java.util.Map;

final class ContentPickerSelectListener implements OnOptionsSelectListener {
    final WXContentPickerModule module;
    final JSCallback callback;

    ContentPickerSelectListener(WXContentPickerModule module, JSCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public final void onOptionsSelect(int options1, int options2, int options3, View view) {
        // The flag is set before the callback check, so a selection suppresses the cancel report
        // even when there is no callback. options1 must be a valid index into module.list, and the
        // entry must be a String.
        module.isPick = true;
        String value = (String)module.list.get(options1);
        if(callback != null) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("pos",options1);
            paramsMap.put("title",value);
            callback.invoke(paramsMap);
        }

    }
}
