/*
 * Declares a RecyclerView adapter over strings for search results, along with four holder shapes:
 * a single-image entry, a multi-image post with author header and counters, a kind label, and a
 * more link. Each holder finds its child views by id once in its constructor and keeps them in
 * package-private fields for binding code to fill. The holders are inner, not static, classes, so
 * each instance keeps a reference to its enclosing adapter and must be created from an adapter
 * instance.
 */
package com.tencent.sportsgames.adapter.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.widget.roundimageview.RoundedImageView;
import com.tencent.sportsgames.widget.textview.ExpandableTextView;

public class SearchAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder, String> {

    public SearchAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // No holder is chosen here; the view type is whatever the base adapter returns for the
        // position.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Holds the views for an entry with text content, one image, a tag and a comment text.
     */
    public class SingleViewHolder extends RecyclerView.ViewHolder {
        TextView single_content;
        ImageView single_image;
        TextView single_comment;
        TextView single_tag;

        public SingleViewHolder(View itemView) {
            super(itemView);
            single_content = itemView.findViewById(R.id.search_single_content);
            single_image = itemView.findViewById(R.id.search_single_image);
            single_tag = itemView.findViewById(R.id.search_single_tag);
            single_comment = itemView.findViewById(R.id.search_single_comment);

        }
    }

    /**
     * Holds the views for a richer entry: an avatar, name, level icon, title, expandable body,
     * three image slots, a video cover, tag, time, praise and comment texts.
     */
    public class MutiViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView muti_head;
        TextView muti_name;
        ImageView muti_level;
        TextView muti_title;
        ExpandableTextView muti_content;
        ImageView muti_image_one;
        ImageView muti_image_two;
        ImageView muti_image_three;
        ImageView vedio_cover;
        TextView muti_tag;
        TextView muti_time;
        TextView muti_praise;
        TextView muti_comment;


        public MutiViewHolder(View itemView) {
            super(itemView);
            muti_head = itemView.findViewById(R.id.search_muti_head);
            muti_name = itemView.findViewById(R.id.search_muti_name);
            muti_level = itemView.findViewById(R.id.search_muti_level);
            muti_title = itemView.findViewById(R.id.search_muti_title);
            muti_content = itemView.findViewById(R.id.search_muti_content);
            muti_image_one = itemView.findViewById(R.id.search_muti_image_one);
            muti_image_two = itemView.findViewById(R.id.search_muti_image_two);
            muti_image_three = itemView.findViewById(R.id.search_muti_image_three);
            vedio_cover = itemView.findViewById(R.id.search_vedio_cover);
            muti_tag = itemView.findViewById(R.id.search_muti_tag);
            muti_time = itemView.findViewById(R.id.search_muti_time);
            muti_praise = itemView.findViewById(R.id.search_muti_praise);
            muti_comment = itemView.findViewById(R.id.search_muti_comment);


        }
    }

    /**
     * Holds a single text view, looked up as search_kind.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView kind;

        public TitleViewHolder(View itemView) {
            super(itemView);
            kind = itemView.findViewById(R.id.search_kind);
        }
    }

    /**
     * Holds a single text view, looked up as search_more.
     */
    public class moreViewHolder extends RecyclerView.ViewHolder {
        TextView more;

        public moreViewHolder(View itemView) {
            super(itemView);
            more = itemView.findViewById(R.id.search_more);
        }
    }


}
