// Stand-in for the yuyh image selector (com.yuyh.imgsel:library), which no registry serves here:
// keeps the app's ImageLoader and opens the picture list for a result.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

public class ISNav {
    private static final ISNav INSTANCE = new ISNav();
    private ImageLoader imageLoader;

    public static ISNav getInstance() {
        return INSTANCE;
    }

    public void init(ImageLoader loader) {
        imageLoader = loader;
    }

    public void displayImage(android.content.Context context, String path, android.widget.ImageView imageView) {
        if (imageLoader != null) {
            imageLoader.displayImage(context, path, imageView);
        }
    }

    /** source: an Activity or a support Fragment, which gets the result under requestCode. */
    public void toListActivity(Object source, ISListConfig config, int requestCode) {
        if (source instanceof Activity) {
            ISListActivity.startForResult((Activity) source, config, requestCode);
        } else if (source instanceof android.support.v4.app.Fragment) {
            android.support.v4.app.Fragment fragment = (android.support.v4.app.Fragment) source;
            Intent intent = new Intent(fragment.getActivity(), ISListActivity.class);
            intent.putExtra(ISListActivity.EXTRA_CONFIG, config);
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
