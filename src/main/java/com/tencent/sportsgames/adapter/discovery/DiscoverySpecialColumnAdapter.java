/*
 * Grid of special-column cover pictures. Each cell's click is handled by a
 * SpecialColumnClickListener built with its holder. The adapter is typed over Object, and binding
 * draws a cover only when the item is a DiscoverySpecialColumnModel, loading its shrunk
 * cover_picture URL.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.model.discovery.DiscoverySpecialColumnModel;
import com.tencent.sportsgames.util.UrlUtil;

public class DiscoverySpecialColumnAdapter extends BaseRecyclerAdapter<DiscoverySpecialColumnAdapter.PicViewHolder, Object> {

    public DiscoverySpecialColumnAdapter(Context context) {
        super(context);
    }

    @Override @NonNull public PicViewHolder onCreateViewHolder(@NonNull ViewGroup parents, int viewType) {
        View view = LayoutInflater.from(parents.getContext()).inflate(R.layout.discovery_special_column_item, parents, false);
        PicViewHolder viewHolder = new PicViewHolder(view);
        viewHolder.itemView.setOnClickListener(new SpecialColumnClickListener(this, viewHolder));
        return viewHolder;
    }

    /**
     * Items of any other type are skipped without clearing the image view, so a recycled cell
     * keeps whatever picture it showed before.
     */
    @Override public void onBindViewHolder(@NonNull PicViewHolder holder, int pos) {
        Object obj = getItem(pos);
        if (obj instanceof DiscoverySpecialColumnModel) {
            DiscoverySpecialColumnModel model = (DiscoverySpecialColumnModel) obj;
            ImageLoader.displayImage(context, holder.pic, UrlUtil.picShirnkUrl(model.cover_picture));
        }
    }

    /**
     * A non-static inner class, so every holder keeps a reference to the adapter that created it.
     */
    final class PicViewHolder extends RecyclerView.ViewHolder {
        private ImageView pic;

        public PicViewHolder(View view) {
            super(view);
            pic = (ImageView) view.findViewById(R.id.pic);
        }
    }
}
