// Stand-in for the Weex SDK (old 0.1x API), which no registry serves: a host, not a renderer.
package com.taobao.weex.adapter;

import android.widget.ImageView;

/** Loads a page's image into a view; the app hands one to the engine. */
public interface IWXImgLoaderAdapter {
    void setImage(String url, ImageView view);
}
