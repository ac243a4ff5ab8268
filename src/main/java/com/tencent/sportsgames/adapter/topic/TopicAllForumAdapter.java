/*
 * Renders a single list that mixes section headers with horizontally scrolling rows.
 * getItemViewType chooses the row type from the runtime class of each item: a String becomes a
 * header, and a List becomes a nested horizontal list. Each nested row gets its own
 * TopicForumRecommendAdapter and layout manager when it is created, and binding only replaces that
 * inner adapter's data. A header shows its settings icon only for one specific title. The icon's
 * click handler and the nested list's loading listener receive this adapter, and the loading
 * listener also receives the row holder.
 */
package com.tencent.sportsgames.adapter.topic;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.hrecycleview.HRecyclerView;

import java.util.List;

public class TopicAllForumAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder, Object> {

    public TopicAllForumAdapter(Context context) {
        super(context);
    }

    public static final int TYPE_HEADER = 0;//大标题
    public static final int TYPE_MY = 1;    //我的圈

    @Override
    public int getItemViewType(int position) {
        // Anything that is neither a String nor a List, including null, falls back to the header
        // type, and onBindViewHolder then shows it with a blank title.
        Object data = getItem(position);
        if (data instanceof String) {
            return TYPE_HEADER;
        } else if (data instanceof List){
            return TYPE_MY;
        } else {
            return TYPE_HEADER;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.topic_header_item, viewGroup, false);
            TopicHeaderViewHolder holder = new TopicHeaderViewHolder(view);
            // The icon, scale type and click handler are set once when the holder is created;
            // binding only toggles the icon's visibility.
            holder.settingIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.agreement_rtn));
            holder.settingIcon.setScaleType(ImageView.ScaleType.CENTER);
            holder.settingIcon.setOnClickListener(new TopicAllForumSettingClick(this));
            return holder;
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.topic_my_item, viewGroup, false);
            TopicMyViewHolder holder = new TopicMyViewHolder(view);
            // A new horizontal layout manager and a new inner adapter are made for each created
            // row, so recycled rows reuse them rather than rebuilding.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerView.setLayoutManager(manager);
            TopicForumRecommendAdapter adapter = new TopicForumRecommendAdapter(context);
            holder.recyclerView.setAdapter(adapter);
            holder.recyclerView.setLoadingListener(new TopicAllForumRefreshListener(this, holder));
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Object data = getItem(position);
        if (viewHolder instanceof TopicHeaderViewHolder){
            TopicHeaderViewHolder holder = (TopicHeaderViewHolder)viewHolder;
            if (data != null && data instanceof String) {
               holder.title.setText((String)data);
                // Only a title equal to this literal shows the settings icon. The visibility is
                // set in both branches because header holders are recycled across sections.
                // expandTriggerArea runs on every bind of that header, enlarging the touch area by
                // 10 on each side.
                if (String.valueOf(data).equals("推荐圈子")) {
                    holder.settingIcon.setVisibility(View.VISIBLE);
                    UiUtils.expandTriggerArea(holder.settingIcon, 10, 10, 10, 10);
                } else {
                    holder.settingIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                // Header rows whose item is not a String get an empty title and a hidden icon, so
                // text from an earlier binding does not remain.
                holder.title.setText("");
                holder.settingIcon.setVisibility(View.INVISIBLE);
            }
        } else if(viewHolder instanceof TopicMyViewHolder){
            TopicMyViewHolder holder = (TopicMyViewHolder)viewHolder;
            // The list is handed to the inner adapter unchecked as a raw List. A non-List item
            // leaves the inner adapter holding whatever data it had before.
            if (data != null && data instanceof List) {
                List list = (List)data;
                ((TopicForumRecommendAdapter)holder.recyclerView.getAdapter()).setData(list);
            }
        }
    }


    /**
     * Caches the header's title and settings icon views.
     */
    final class TopicHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView settingIcon;

        public TopicHeaderViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            settingIcon = itemView.findViewById(R.id.setting);
        }
    }

    /**
     * Holds the nested horizontal list. onCreateViewHolder gives it a layout manager, an adapter
     * and a loading listener.
     */
    final class TopicMyViewHolder extends RecyclerView.ViewHolder {
        HRecyclerView recyclerView;
        public TopicMyViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.list);
        }
    }
}
