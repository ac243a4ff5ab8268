package com.tencent.sportsgames.base.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager adapter over a list of T. Subclasses add each page's view to the container in
 * instantiateItem and return it; destroyItem removes it again.
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {

    public Context mContext;
    protected List<T> mData = new ArrayList<>();

    public BasePagerAdapter(Context context) {
        this.mContext = context;
    }

    /** Shows the given list (kept, not copied); null shows nothing. */
    public void setData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
