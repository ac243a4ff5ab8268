/*
 * Shows past search strings as a RecyclerView list with one text row per entry. Each holder gets
 * one click listener, created with the holder so it can find the tapped row when clicked.
 */
package com.tencent.sportsgames.adapter.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;

public class SearchHistoryRecordAdapter extends BaseRecyclerAdapter<SearchHistoryRecordAdapter.ViewHolder, String> {

    public SearchHistoryRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching applies the RecyclerView's layout
        // parameters to the row and leaves the attaching to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history_record, parent, false);
        ViewHolder holder = new ViewHolder(view);

        holder.itemView.setOnClickListener(new SearchHistoryRecordClickListener(this, holder));
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.searchHistory.setText(data.get(position));
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView searchHistory;

        public ViewHolder(View itemView) {
            super(itemView);
            searchHistory = itemView.findViewById(R.id.search_history_item);
        }
    }
}
