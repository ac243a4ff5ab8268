// Stand-in for GCanvas (a canvas renderer for Weex pages), which no registry serves: a plain
// stand-in, registered as the "gcanvas" component; it shows an empty canvas view, since the
// drawing comes from the pages' script, which the Weex stand-in doesn't run.
package com.taobao.gcanvas.bridges.weex;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

public class WXGCanvasWeexComponent extends WXComponent<View> {
    public WXGCanvasWeexComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected View initComponentHostView(@NonNull Context context) {
        return new View(context);
    }
}
