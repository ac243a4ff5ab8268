/*
 * Pager adapter whose pages are prebuilt views kept in mData; instantiateItem adds the view at the
 * position to the container and returns that same view as the page key.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.sportsgames.base.adapter.BasePagerAdapter;

public class DiscoveryTopViewPagerAdapter extends BasePagerAdapter<View> {

    public DiscoveryTopViewPagerAdapter(Context context) {
        super(context);
    }

    @Override
    public Object instantiateItem(ViewGroup container,int position) {
        container.addView(mData.get(position));
        return mData.get(position);
    }

}
