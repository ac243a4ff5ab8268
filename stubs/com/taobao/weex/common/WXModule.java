// Stand-in for the Weex SDK (old 0.1x API), which no registry serves: a host, not a renderer.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

/** Base of a module; the host sets the instance whose page called it. */
public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
