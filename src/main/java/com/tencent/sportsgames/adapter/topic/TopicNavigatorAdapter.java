/*
 * Shows a column of string titles and highlights the row at mSelected with a white background,
 * theme-coloured text and a visible icon. Every other row gets a transparent background, dark text
 * and no icon. setSelected records the new index and rebinds all rows so the old highlight is
 * cleared. Taps go to a NavigatorItemClickListener that is attached once per holder.
 */
package com.tencent.sportsgames.adapter.topic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;

public class TopicNavigatorAdapter extends BaseRecyclerAdapter<TopicNavigatorAdapter.ViewHolder, String>{

    /**
     * Starts at 0, so the first row is highlighted until setSelected is called.
     */
    private int mSelected;

    public TopicNavigatorAdapter(Context context) {
        super(context);
    }

    public void setSelected(int position){
        mSelected = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_navigator_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(root);
        viewHolder.itemView.setOnClickListener(new NavigatorItemClickListener(this, viewHolder));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String item = getItem(position);

        if (!TextUtils.isEmpty(item)){
            holder.title.setText(item);
            // Compares the holder's adapter position with mSelected, not the position argument.
            if (holder.getAdapterPosition() == mSelected){
                holder.itemView.setBackgroundResource(R.color.white);
                holder.title.setTextColor(holder.title.getContext().getResources().getColor(R.color.theme_color));
                holder.icon.setVisibility(View.VISIBLE);
            } else  {
                holder.itemView.setBackgroundResource(R.color.transparent);
                holder.title.setTextColor(holder.title.getContext().getResources().getColor(R.color.text_dark_black_color));
                holder.icon.setVisibility(View.GONE);
            }
        }else{
            // An empty or null title only clears the text, so the background, text colour and icon
            // stay as the recycled holder last had them.
            holder.title.setText("");
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        public View icon;
        public TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }

}
