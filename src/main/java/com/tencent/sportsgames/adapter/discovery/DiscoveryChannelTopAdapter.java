/*
 * Shows a channel's secondary entries as picture-and-title tiles, each opened through a
 * ChannelTopItemClickListener bound to its holder. Binding loads the picture and title from the
 * DiscoveryAdvModel. If the entry URL's "type" query parameter contains "1", it hooks the red-dot
 * view up to MessageHandler under the channel's id. The last tile has its padding cleared and
 * every other tile gets back the padding it was inflated with.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.model.discovery.DiscoveryAdvModel;
import com.tencent.sportsgames.module.message.MessageHandler;
import com.tencent.sportsgames.network.MyHttpHandler;

/**
 * 发现频道页 二级
 */

public class DiscoveryChannelTopAdapter extends BaseRecyclerAdapter<DiscoveryChannelTopAdapter.ViewHolder, DiscoveryAdvModel> {

    /**
     * Keeps the padding the layout gave the row at inflation, so rows recycled from the last
     * position can have it restored.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView pic;
        public TextView name;
        public ImageView redPoint;
        public RelativeLayout rLauout;
        private final int padLeft, padTop, padRight, padBottom;
        public ViewHolder(View view) {
            super(view);
            padLeft = view.getPaddingLeft();
            padTop = view.getPaddingTop();
            padRight = view.getPaddingRight();
            padBottom = view.getPaddingBottom();
            pic = (ImageView) view.findViewById(R.id.adv_pic);
            name = (TextView) view.findViewById(R.id.adv_name);
            redPoint = (ImageView)view.findViewById(R.id.activity_redpoint);
            rLauout = (RelativeLayout)view.findViewById(R.id.adv_layout);
        }
    }

    /**
     * The channel whose id keys the red-dot registration in onBindViewHolder.
     */
    ChannelModel channel;

    public DiscoveryChannelTopAdapter(Context context, ChannelModel channel) {
        super(context);
        this.channel = channel;
    }

    @Override public @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discovery_top_header_secondary, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setOnClickListener(new ChannelTopItemClickListener(this, viewHolder));
        return viewHolder;
    }

    @Override public void onBindViewHolder(@NonNull ViewHolder holder, int pos) {
        // Reads the item by the holder's adapter position rather than the pos argument.
        DiscoveryAdvModel model = getItem(holder.getAdapterPosition());
        ImageLoader.displayImage(context, holder.pic, model.pic);
        holder.name.setText(model.title);
        // Parses the URL's query parameters, twice, to read "type"; when the key is absent, card
        // becomes the empty string and the red-dot step is skipped.
        String card = MyHttpHandler.getUrlParams(model.url).containsKey("type")?MyHttpHandler.getUrlParams(model.url).get("type").toString():"";
        // A substring test rather than equality, so "type=1" and also "type=10" or "type=21"
        // enable the red dot; the view is registered first, then updateNotify is called for the
        // same channel id.
        if(!TextUtils.isEmpty(card) && card.contains("1")){
            MessageHandler.getInstance().setActivityList(channel.id, holder.redPoint);
            MessageHandler.getInstance().updateNotify(channel.id);
        }

        // Clears the last tile's padding; other tiles get the saved values back, since a recycled
        // holder may still have zero padding.
        if (pos == getItemCount() - 1) {
            holder.itemView.setPadding(0, 0, 0, 0);
        } else {
            holder.itemView.setPadding(holder.padLeft, holder.padTop, holder.padRight, holder.padBottom);
        }
    }
}
