/*
 * Binds a list of server models to item_select_area rows, each showing the server's name. The
 * click listener is attached once per holder in onCreateViewHolder, not on each bind, so a
 * recycled row never collects extra listeners. The listener is given the holder rather than a
 * fixed position.
 */
package com.tencent.sportsgames.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.model.game.ServerModel;

/**
 * Servers of one game, one row each, in SelectAreaPopWindow; a tap reports the row to the item
 * listener.
 */
public class SelectAreaAdapter extends BaseRecyclerAdapter<SelectAreaAdapter.ViewHolder, ServerModel> {

    public SelectAreaAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params, while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_area, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.itemView.setOnClickListener(new SelectAreaClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // data is the base adapter's list; RecyclerView only asks for positions below
        // getItemCount.
        holder.name.setText(data.get(position).serverName);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.area_name);
        }
    }
}
