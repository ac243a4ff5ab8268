package com.tencent.sportsgames.weex.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;

/**
 * Loads the Weex pages' images with the app's image loader (glide); an empty URL clears the view.
 */
public class WeexImageAdapter implements IWXImgLoaderAdapter {

    @Override
    public void setImage(String url, ImageView view) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(null);
            return;
        }
        ImageLoader.displayImage(view.getContext(), view, url);
    }
}
