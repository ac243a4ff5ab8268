/*
 * Recycler adapter for a row of advertisement images, one DiscoveryAdvModel per item, separated by
 * dividers. onCreateViewHolder gives each holder its own DiscoveryTopListClickListener on the
 * picture. onBindViewHolder loads the model's pic into that image and hides the divider on the
 * last item. The channel passed to the constructor is kept in a package-visible field.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.model.discovery.DiscoveryAdvModel;

public class DiscoveryTopListAdapter extends BaseRecyclerAdapter<DiscoveryTopListAdapter.ViewHolder,DiscoveryAdvModel> {

    ChannelModel channel;

    public DiscoveryTopListAdapter(Context context,ChannelModel channel) {
        super(context);
        this.channel = channel;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        // Inflated with no parent and not attached; the RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discovery_top_header_list_item,null,false);
        ViewHolder holder = new ViewHolder(view);
        // Attached once per holder. The listener receives the holder, so it can resolve the
        // current item at click time instead of the one bound at creation.
        holder.pic.setOnClickListener(new DiscoveryTopListClickListener(this,holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,int position) {
        DiscoveryAdvModel model = getItem(holder.getAdapterPosition());
        ImageLoader.displayImage(holder.itemView,holder.pic,model.pic,0);
        // With 4 items, positions 0 to 2 show the divider and position 3 hides it. Both branches
        // run, so a recycled holder is reset either way.
        if (position == getItemCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView pic;
        public View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            pic = (ImageView)itemView.findViewById(R.id.pic);
            divider = itemView.findViewById(R.id.divider);
        }

    }

}
