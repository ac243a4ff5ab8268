/*
 * Feeds a RecyclerView with forum picture tiles, mixing ForumModel items with filler items of any
 * other type. Each item's class picks its view type. The matching layout is inflated, with the
 * filler sized to the leftover screen width, and only the forum's picture is bound into content
 * tiles.
 */
package com.tencent.sportsgames.adapter.topic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.model.topic.ForumModel;
import com.tencent.sportsgames.util.UiUtils;

public class TopicForumRecommendAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder, Object>{

    public static final int TYPE_CONTENT = 0;
    public static final int TYPE_OTHER = 1;

    public TopicForumRecommendAdapter(Context context) {
        super(context);
    }

    /**
     * Non-ForumModel items, null included, become TYPE_OTHER filler.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);

        if (item instanceof ForumModel){
            return TYPE_CONTENT;
        }

        return TYPE_OTHER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType){
            case TYPE_CONTENT:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_recomend_list_item, parent, false);
                ContentViewHolder viewHolder1 = new ContentViewHolder(view);
                // One listener per holder, created here with the adapter and the holder rather
                // than being set on each bind.
                viewHolder1.itemView.setOnClickListener(new OpenRecommendForumClickListener(TopicForumRecommendAdapter.this, viewHolder1));
                holder = viewHolder1;
                break;
            case TYPE_OTHER:
            default:
                View otherView = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_other_item, parent, false);
                ViewGroup.LayoutParams params = otherView.getLayoutParams();
                int width = context.getResources().getDimensionPixelSize(R.dimen.topic_item_width);
                // The filler width is the screen width minus every other item's width and 17dp.
                // For example, a 720px screen, 3 items, a 200px item width and 17dp equal to 34px
                // give 720 - 2*200 - 34 = 286. The value is fixed at creation and is not
                // recomputed for a reused holder.
                params.width = SportsGamesApplicationLike.screenWidth - (getItemCount() - 1)*width - UiUtils.dp2px(context, 17.0F);
                otherView.setLayoutParams(params);
                holder = new OtherItemViewHolder(otherView);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = getItem(position);

        if (holder instanceof ContentViewHolder){
            ContentViewHolder viewHolder = (ContentViewHolder) holder;
            // Only the picture is bound, and filler holders skip binding entirely.
            if (item != null && item instanceof ForumModel){
                ForumModel model = (ForumModel) item;
                ImageLoader.displayImage(context, viewHolder.picView, model.pic);
            }
        }

    }

    final class ContentViewHolder extends RecyclerView.ViewHolder{
        private ImageView picView;

        public ContentViewHolder(View itemView){
            super(itemView);

            picView = (ImageView) itemView.findViewById(R.id.pic);
        }
    }

    final class OtherItemViewHolder extends RecyclerView.ViewHolder{

        public OtherItemViewHolder(View itemView){
            super(itemView);
        }

    }

}
