// Stand-in for the Weex SDK (old 0.1x API), which no registry serves: a host, not a renderer.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.dom.WXDomObject;

/** The built-in "image" component: its src is loaded through the app's image adapter. */
public class WXImage extends WXComponent<ImageView> {
    public WXImage(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected ImageView initComponentHostView(@NonNull Context context) {
        return new ImageView(context);
    }

    @WXComponentProp(name = "src")
    public void setSrc(String src) {
        IWXImgLoaderAdapter adapter = WXSDKEngine.getConfig().getImgAdapter();
        if (adapter != null) {
            adapter.setImage(src, getHostView());
        }
    }
}
