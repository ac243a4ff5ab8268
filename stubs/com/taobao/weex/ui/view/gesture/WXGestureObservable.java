// Stand-in for the Weex SDK (old 0.1x API), which no registry serves: a host, not a renderer.
package com.taobao.weex.ui.view.gesture;

/** A view that passes its touches to the page. */
public interface WXGestureObservable {
    void registerGestureListener(WXGesture wxGesture);
}
