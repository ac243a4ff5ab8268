/*
 * Recycler adapter over String items for a list of followed games. Each row is inflated from its
 * own layout, and binding sets only the divider's visibility by position.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;

public class DiscoveryAttentionGameAdapter extends BaseRecyclerAdapter<DiscoveryAttentionGameAdapter.ViewHolder, String> {
    /**
     * Holds the game icon, the name text and the divider view, all looked up once when the row is
     * inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView game;
        public TextView name;
        public View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            game = (ImageView) itemView.findViewById(R.id.game);
            name = (TextView) itemView.findViewById(R.id.name);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    public DiscoveryAttentionGameAdapter(Context context) {
        super(context);
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parents, int viewType) {
        View view = LayoutInflater.from(parents.getContext()).inflate(R.layout.discovery_attention_subscribe_game_item, parents, false);
        return new ViewHolder(view);
    }

    /**
     * Only the divider is set here: it is hidden on the last row and shown on every other row.
     * Both cases are set every time because a recycled holder may carry either state; with 3
     * items, pos 2 hides it and pos 0 and 1 show it.
     */
    @Override public void onBindViewHolder(ViewHolder holder, int pos) {
        if (pos == getItemCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

}
