// Stand-in for the Weex SDK (old 0.1x API), which no registry serves: a host, not a renderer.
package com.taobao.weex;

import android.content.Context;
import android.widget.FrameLayout;

/** The root view of a rendered page; components' views are added inside it. */
public class RenderContainer extends FrameLayout {
    public RenderContainer(Context context) {
        super(context);
    }
}
