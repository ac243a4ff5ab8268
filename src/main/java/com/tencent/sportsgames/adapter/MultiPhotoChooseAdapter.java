/*
 * Grid adapter for picking several photos. Each cell shows a square image loaded asynchronously
 * through the shared BitmapLocalLoadTask, and an icon that reflects the item's isSeleted flag. The
 * cell side is computed once in the constructor and used both for the ImageView's layout size and
 * as the requested load size.
 */
package com.tencent.sportsgames.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.base.adapter.BaseAdapter;
import com.tencent.sportsgames.helper.photo.BitmapLocalLoadTask;
import com.tencent.sportsgames.model.WriteTrendsImg;

/**
 * 功能：多图片选择适配器
 */
public class MultiPhotoChooseAdapter extends BaseAdapter<WriteTrendsImg> {

    private int size = 0; // 每个item的宽高
    private BitmapLocalLoadTask task;

    public MultiPhotoChooseAdapter(Context mContext, BitmapLocalLoadTask task) {
        super(mContext);
        this.task = task;
        // 计算每个item的宽高
        float mItemSize = ((SportsGamesApplicationLike.screenWidth - TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, mContext.getResources().getDisplayMetrics()) * 4) / 3.0F);
        // Three columns share the screen width minus four 4 dp gaps. At 1080 px and density 3, 4
        // dp is 12 px, so (1080 − 48) / 3 = 344 px per side, truncated to int.
        size = (int)mItemSize;
    }

    static final class PhotoViewHolder {
        public ImageView image;
        public ImageView imageState;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder mViewHolder;

        if (convertView == null) {
            mViewHolder = new PhotoViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_multiphoto_choose, null);
            mViewHolder.image = (ImageView)convertView.findViewById(R.id.image);
            // Layout params are set only when a row is inflated; recycled views keep the size
            // already applied.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            mViewHolder.image.setLayoutParams(params);
            mViewHolder.imageState = (ImageView)convertView.findViewById(R.id.image_state);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (PhotoViewHolder) convertView.getTag();
        }

        WriteTrendsImg data = mData.get(position);

        // 异步加载本地图片
        task.doDisplay(mViewHolder.image, data.sdcardPath, size, size);

        // Both branches set the icon, so a recycled cell never keeps the previous item's state.
        if (data.isSeleted) {
            mViewHolder.imageState.setImageResource(R.mipmap.multiselect_photo_selected);
        } else {
            mViewHolder.imageState.setImageResource(R.mipmap.multiselect_photo_unselected);
        }

        return convertView;
    }

}
