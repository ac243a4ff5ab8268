/*
 * Shows data-channel entries as rows of a name and an image resource taken from DataChannelModel,
 * each inflated from data_info_item. Every created row gets its own DataChannelClickListener,
 * which reads this adapter's game, context and items when tapped. Because of that, setGame should
 * be called before rows can be clicked. getItemCount caps the list at four entries only when
 * isExtend is false, and it starts true.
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

public class DataChannelAdapter extends BaseRecyclerAdapter<DataChannelAdapter.ViewHolder, DataChannelModel> {

    /**
     * Package-private so DataChannelClickListener can pick the routing branch from it. It stays
     * null until setGame runs, and a null game falls through to that listener's generic switch.
     */
    String game;

    private boolean isExtend = true;

    public DataChannelAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.data_info_item, parent, false));
        // One listener per holder, created here rather than on each bind. It looks up the item
        // when the tap happens, so a recycled holder still routes to the entry it currently shows.
        viewHolder.itemView.setOnClickListener(new DataChannelClickListener(this, viewHolder));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reads the holder's live adapter position instead of the position argument, which matches
        // how the click listener resolves the same item.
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
        // Collapsed mode shows at most four entries: six items report 4, three items report 3.
        return data.size() >= 4 ? 4 : data.size();
    }

    public void setGame(String game) {
        this.game = game;
    }
}
