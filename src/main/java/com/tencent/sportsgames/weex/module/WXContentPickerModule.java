package com.tencent.sportsgames.weex.module;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.List;

/**
 * Module "content_picker": a wheel picker of the page's items, starting at "index"; the page gets
 * the position and title picked, or null when the picker closes without a pick.
 */
public class WXContentPickerModule extends WXModule {
    boolean isPick;
    List list;

    @JSMethod
    public void pick(JSONObject options, JSCallback callback) {
        isPick = false;
        list = options == null ? null : options.getJSONArray("items");
        if (list == null || list.isEmpty()) {
            if (callback != null) {
                callback.invoke(null);
            }
            return;
        }
        OptionsPickerView picker = new OptionsPickerBuilder(mWXSDKInstance.getContext(),
                new ContentPickerSelectListener(this, callback)).build();
        picker.setPicker(list);
        if (options.containsKey("index")) {
            picker.setSelectOptions(options.getIntValue("index"));
        }
        picker.setOnDismissListener(new ContentPickerDismissListener(this, callback));
        picker.show();
    }
}
