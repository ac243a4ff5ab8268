// Stand-in for the Weex SDK (old 0.1x API), which no registry serves: a host, not a renderer.
package com.taobao.weex.adapter;

import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

/** Sends a page's network request; the app hands one to the engine. */
public interface IWXHttpAdapter {
    void sendRequest(WXRequest request, OnHttpListener listener);

    interface OnHttpListener {
        void onHttpStart();

        void onHttpFinish(WXResponse response);
    }
}
