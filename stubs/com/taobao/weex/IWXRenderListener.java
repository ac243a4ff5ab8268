// Stand-in for the Weex SDK (old 0.1x API), which no registry serves: a host, not a renderer.
package com.taobao.weex;

import android.view.View;

/** What a page host hears from its instance: the root view, then success or an error. */
public interface IWXRenderListener {
    void onViewCreated(WXSDKInstance instance, View view);

    void onRenderSuccess(WXSDKInstance instance, int width, int height);

    void onRefreshSuccess(WXSDKInstance instance, int width, int height);

    void onException(WXSDKInstance instance, String errCode, String msg);
}
