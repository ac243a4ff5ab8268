/*
 * Shows the picked subject models as item_publish_topic rows, each with the topic name and a
 * delete icon. Taps on a row and taps on its delete icon go to separate listeners, and both are
 * created once per holder in onCreateViewHolder. OnItemDeleteClickListener is the hook a screen
 * sets to hear about delete taps. It has the same shape as the base adapter's item listener.
 */
package com.tencent.sportsgames.adapter.topic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.model.topic.SubjectModel;

/**
 * The topics picked for a post, each "#name#" with a delete button (PublishActivity,
 * PublishPicActivity).
 */
public class PublishTopicAdapter extends BaseRecyclerAdapter<PublishTopicAdapter.ViewHolder, SubjectModel> {

    public interface OnItemDeleteClickListener {
        /**
         * Receives the row's holder and a position, just like OnItemClickListener.
         */
        void onItemDeleteClick(RecyclerView.ViewHolder holder, int position);
    }

    /**
     * Stays null until setOnItemDeleteClickListener is called.
     */
    OnItemDeleteClickListener onItemDeleteClickListener;

    public PublishTopicAdapter(Context context) {
        super(context);
    }

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener listener) {
        this.onItemDeleteClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_topic, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Attaching the listeners here rather than in onBindViewHolder gives each holder one pair
        // for its whole life, however often it is rebound.
        holder.itemView.setOnClickListener(new PublishTopicItemClick(this, holder));
        holder.delete.setOnClickListener(new PublishTopicDeleteClick(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the name is bound per row; the delete icon looks the same on every row.
        holder.name.setText(data.get(position).getTopicName());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView delete;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.publish_topic_name);
            delete = itemView.findViewById(R.id.publish_topic_delete);
        }
    }
}
