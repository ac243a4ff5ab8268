/*
 * List of special columns, each row showing title, introduction and cover picture, with taps
 * handled by a SpecialColumnListClickListener built with the row's holder. Rows are inflated with
 * the adapter's context and no parent view, and each bind fills all three views from the model at
 * that position.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.model.discovery.DiscoverySpecialColumnModel;
import com.tencent.sportsgames.util.UrlUtil;

public class DiscoverySpecialColumnListAdapter extends BaseRecyclerAdapter<DiscoverySpecialColumnListAdapter.ViewHolder, DiscoverySpecialColumnModel> {

    /**
     * Title, description and picture views, looked up once per inflated row and reused across
     * binds.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView desc;
        public ImageView pic;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            desc = (TextView) itemView.findViewById(R.id.desc);
            pic = (ImageView) itemView.findViewById(R.id.pic);
        }
    }

    public DiscoverySpecialColumnListAdapter(Context context) {
        super(context);
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parence, int type) {
        // Each new holder gets its own listener with a reference to that holder, so the click can
        // read the row's position when it happens rather than at creation.
        ViewHolder viewHolder = new ViewHolder(View.inflate(context, R.layout.discovery_secondary_special_list_item, null));
        viewHolder.itemView.setOnClickListener(new SpecialColumnListClickListener(this, viewHolder));
        return viewHolder;
    }

    @Override public void onBindViewHolder(ViewHolder holder, int pos) {
        // Binding overwrites all three views every time, so nothing from a recycled row carries
        // over. The description shows the model's introduction, and the cover is loaded from the
        // shrunk cover_picture URL.
        DiscoverySpecialColumnModel model = getItem(pos);
        holder.title.setText(model.title);
        holder.desc.setText(model.introduction);
        ImageLoader.displayImage(context, holder.pic, UrlUtil.picShirnkUrl(model.cover_picture));
    }
}
