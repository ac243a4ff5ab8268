// Stand-in for the yuyh image selector (com.yuyh.imgsel:library), which no registry serves here:
// the pages of the full-size preview.
package com.yuyh.library.imgsel.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.bean.Image;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.util.List;

public class PreviewAdapter extends PagerAdapter {
    private final Activity activity;
    private final List<Image> images;

    /**
     * This stub ignores the config argument, and each page is a plain ImageView, while the
     * library's adapter inflates its own page layout.
     */
    public PreviewAdapter(Activity activity, List<Image> images, ISListConfig config) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(activity);
        ISNav.getInstance().displayImage(activity, images.get(position).path, view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
