/*
 * Feeds a RecyclerView with forum rows, mixing ForumModel items with filler items of any other
 * type. getItemViewType maps each item to one of two view types. onCreateViewHolder inflates the
 * matching layout and, for filler, sizes it from the screen width and the item count.
 * onBindViewHolder fills in name, picture and count only for forum rows.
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
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.model.topic.ForumModel;
import com.tencent.sportsgames.util.NumberUtils;
import com.tencent.sportsgames.util.UiUtils;

public class TopicForumMyAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder, Object>{

    public static final int TYPE_CONTENT = 0;
    public static final int TYPE_OTHER = 1;

    public TopicForumMyAdapter(Context context) {
        super(context);
    }

    /**
     * Any item that is not a ForumModel, null included, maps to TYPE_OTHER.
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
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_my_list_item, parent, false);
                ContentViewHolder viewHolder1 = new ContentViewHolder(view);
                // The listener is attached once per holder here rather than on each bind, and it
                // receives the holder instead of a position.
                viewHolder1.itemView.setOnClickListener(new OpenMyForumClickListener(TopicForumMyAdapter.this, viewHolder1));
                holder = viewHolder1;
                break;
            case TYPE_OTHER:
            // Any view type other than TYPE_CONTENT falls through to the filler layout.
            default:
                View otherView = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_other_item, parent, false);
                ViewGroup.LayoutParams params = otherView.getLayoutParams();
                int width = context.getResources().getDimensionPixelSize(R.dimen.topic_item_width);
                // The filler takes the screen width left over after the other items and a 17dp
                // margin. With a 1080px screen, 4 items, a 300px item width and 17dp equal to
                // 51px, the width is 1080 - 3*300 - 51 = 129. It is computed once when the holder
                // is created, so a reused holder keeps that width even if the item count has
                // changed.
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
            // The view-type mapping already gives content holders only ForumModel items, and
            // filler holders have nothing to bind.
            if (item != null && item instanceof ForumModel){
                ForumModel model = (ForumModel) item;
                viewHolder.gameView.setText(model.name);
                ImageLoader.displayImage(context, viewHolder.picView, model.pic);

                viewHolder.hotView.setText(NumberUtils.toCountNumString(model.num));
            }
        }

    }

    final class ContentViewHolder extends RecyclerView.ViewHolder {
        private ImageView picView;
        private TextView gameView;
        private TextView hotView;

        public ContentViewHolder(View itemView) {
            super(itemView);

            picView = (ImageView) itemView.findViewById(R.id.pic);
            gameView = (TextView) itemView.findViewById(R.id.game);
            hotView = (TextView) itemView.findViewById(R.id.hot);
        }
    }

    final class OtherItemViewHolder extends RecyclerView.ViewHolder{

        public OtherItemViewHolder(View itemView) {
            super(itemView);
        }
    }

}
