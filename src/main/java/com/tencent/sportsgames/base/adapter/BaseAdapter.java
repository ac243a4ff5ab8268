package com.tencent.sportsgames.base.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView adapter over a list of T; subclasses build the views.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected Context mContext;
    protected List<T> mData = new ArrayList<>();

    public BaseAdapter(Context context) {
        this.mContext = context;
    }

    /** Shows the given list (kept, not copied); null shows nothing. */
    public void setData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
