// Stand-in for the Weex SDK (old 0.1x API), which no registry serves: a host, not a renderer.
package com.taobao.weex.adapter;

import com.taobao.weex.common.WXJSExceptionInfo;

/** Hears the errors of a page's calls; the app hands one to the engine. */
public interface IWXJSExceptionAdapter {
    void onJSException(WXJSExceptionInfo exception);
}
