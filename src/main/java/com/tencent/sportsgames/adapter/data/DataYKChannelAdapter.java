/*
 * Shows data-channel entries the same way as DataChannelAdapter: a name and an image resource per
 * row, inflated from data_info_item. Each row gets a DataYKChannelClickListener built from this
 * adapter and its holder. The game string set through setGame is kept for that listener. The row
 * count is capped at four only when isExtend is false, and it starts true.
 */
package com.tencent.sportsgames.adapter.data;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.model.data.DataChannelModel;

public class DataYKChannelAdapter extends BaseRecyclerAdapter<DataYKChannelAdapter.ViewHolder, DataChannelModel> {

    /**
     * Package-private so the row click listener in this package can read it. It stays null until
     * setGame is called.
     */
    String game;

    private boolean isExtend = true;

    public DataYKChannelAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.data_info_item, parent, false));
        // One listener per created holder. It keeps both the adapter and the holder, so it can
        // resolve the tapped entry itself.
        viewHolder.itemView.setOnClickListener(new DataYKChannelClickListener(this, viewHolder));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Uses the holder's current adapter position rather than the bound position argument.
        DataChannelModel model = getItem(holder.getAdapterPosition());
        holder.name.setText(model.name);
        holder.pic.setImageResource(model.pic);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView pic;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            pic = itemView.findViewById(R.id.pic);
        }
    }

    @Override
    public int getItemCount() {
        if (isExtend) {
            return super.getItemCount();
        }
        // Collapsed mode: five items report 4, two items report 2.
        return data.size() >= 4 ? 4 : data.size();
    }

    public void setGame(String game) {
        this.game = game;
    }
}
