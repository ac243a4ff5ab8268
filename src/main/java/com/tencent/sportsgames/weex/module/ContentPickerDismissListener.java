/*
 * Works with the picker's select listener through the module's shared isPick flag. If a selection
 * has already set the flag, closing the picker stays silent; otherwise the script callback
 * receives null.
 */
package com.tencent.sportsgames.weex.module;

import com.bigkoo.pickerview.listener.OnDismissListener;
import com.taobao.weex.bridge.JSCallback;

final class ContentPickerDismissListener implements OnDismissListener {
    final WXContentPickerModule module;
    final JSCallback callback;

    ContentPickerDismissListener(WXContentPickerModule module, JSCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public final void onDismiss(Object picker) {
        // Report a cancelled pick when the picker closes without a selection
        if(!module.isPick && callback != null) {
            callback.invoke(null);
        }

    }
}
