/*
 * Grid adapter that shows one square image per PhotoChooseData, loading the file at filePath
 * through the shared BitmapLocalLoadTask. The inflater is created once at construction, and a side
 * length computed once from the screen width sizes both the ImageView and the load request.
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
import com.tencent.sportsgames.model.PhotoChooseData;

/**
 * 功能：选择照片GridView适配器
 */
public class PhotoChooseGridViewAdapter extends BaseAdapter<PhotoChooseData> {

    private int size = 0; // 每个item的宽高
    private LayoutInflater inflater;
    private BitmapLocalLoadTask task;

    private static final class GridItemViewHolder {
        public ImageView image;
    }

    public PhotoChooseGridViewAdapter(Context mContext, BitmapLocalLoadTask task) {
        super(mContext);
        inflater = LayoutInflater.from(mContext);
        this.task = task;
        // 计算每个item的宽高
        float mItemSize = ((SportsGamesApplicationLike.screenWidth - TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, mContext.getResources().getDisplayMetrics()) * 4) / 3.0F);
        // The width left after subtracting four 4 dp gaps is split into three. At 720 px and
        // density 2 that is (720 − 32) / 3 = 229.33, truncated to 229 px.
        size = (int)mItemSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemViewHolder mViewHolder;
        // A row is inflated and sized only when there is no view to reuse; otherwise the holder
        // stored in the view's tag is taken back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.photo_choose_grid_item, null);
            mViewHolder = new GridItemViewHolder();
            mViewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            mViewHolder.image.setLayoutParams(params);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (GridItemViewHolder) convertView.getTag();
        }
        // The image is requested again for the current position on every bind, including when the
        // view is reused.
        PhotoChooseData photoData = getItem(position);
        // 异步加载本地图片
        task.doDisplay(mViewHolder.image, photoData.filePath, size, size);
        return convertView;
    }

}
