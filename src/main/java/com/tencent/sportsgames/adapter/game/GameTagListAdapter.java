/*
 * Shows a list of `DiscoveryTopModel` entries, each row with a title, nickname, comment and view
 * counts, a picture and a play marker. Rows whose id appears in `userReadList` are drawn in the
 * light text color, and all others in the dark one. A click listener is attached to each holder as
 * it is created, and row clicks go to the base adapter's item listener. Binding also reads and
 * clears shared static state in `UserReadRecordHandler` to add one to a comment count.
 */
package com.tencent.sportsgames.adapter.game;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.model.discovery.DiscoveryTopModel;
import com.tencent.sportsgames.module.records.UserReadRecordHandler;
import com.tencent.sportsgames.util.NumberUtils;

import java.util.List;

public class GameTagListAdapter extends BaseRecyclerAdapter<GameTagListAdapter.ViewHolder, DiscoveryTopModel> {

    /**
     * Looks up each child view once per row so binding does not search the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView game;
        public TextView comment;
        public TextView watch;
        public ImageView pic;
        public View play;

        public ViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.title);
            game = (TextView) itemView.findViewById(R.id.game);
            comment = (TextView) itemView.findViewById(R.id.comment);
            watch = (TextView) itemView.findViewById(R.id.watch);
            pic = (ImageView) itemView.findViewById(R.id.pic);
            play = itemView.findViewById(R.id.play);
        }
    }

    public GameTagListAdapter(Context context) {
        super(context);
    }

    /**
     * Ids of items already read. Null means no row is marked read. `setUserRead` does not refresh,
     * so a new list shows on the next bind.
     */
    public List<String> userReadList;

    public void setUserRead(List<String> userReadList) {
        this.userReadList = userReadList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View itemView = View.inflate(context, R.layout.discovery_top_item, null);
        final ViewHolder viewHolder = new ViewHolder(itemView);

        // One listener per holder; it reads the holder's position at click time, so recycled rows
        // report their current position.
        itemView.setOnClickListener(new GameTagListItemClickListener(this, viewHolder));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DiscoveryTopModel model = getItem(position);

        SpannableStringBuilder title = new SpannableStringBuilder(model.title);
        holder.title.setText(title);
        holder.game.setText(model.userNickName);

        // When a comment was recorded and the last clicked page is this item, the count goes up
        // once and the flag is cleared. For example, commentNum 9 becomes 10, and later binds keep
        // 10 because the model itself changed. `lastClickPage` must be non-null whenever
        // `isComment` is true.
        if(UserReadRecordHandler.isComment && UserReadRecordHandler.lastClickPage.equals(model.id)){
            model.commentNum++;
            UserReadRecordHandler.isComment = false;
        }

        holder.comment.setText(NumberUtils.toCountNumString(model.commentNum));
        holder.watch.setText(NumberUtils.toCountNumString(model.viewNum));

        ImageLoader.displayImage(context,holder.pic, model.pic);

        // Type 2 shows the play marker. Both branches are needed because a recycled holder may
        // still show the previous row's state.
        if(model.type == 2) {
            holder.play.setVisibility(View.VISIBLE);
        } else {
            holder.play.setVisibility(View.GONE);
        }

        // Linear `indexOf` over the read ids. Both color branches are set every time so recycled
        // rows never keep the read color.
        if(userReadList != null && userReadList.indexOf(model.id) >= 0) {
            holder.title.setTextColor(context.getResources().getColor(R.color.text_light_black_color));
            holder.game.setTextColor(context.getResources().getColor(R.color.text_light_black_color));
            holder.comment.setTextColor(context.getResources().getColor(R.color.text_light_black_color));
            holder.watch.setTextColor(context.getResources().getColor(R.color.text_light_black_color));
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.text_dark_black_color));
            holder.game.setTextColor(context.getResources().getColor(R.color.text_dark_black_color));
            holder.comment.setTextColor(context.getResources().getColor(R.color.text_dark_black_color));
            holder.watch.setTextColor(context.getResources().getColor(R.color.text_dark_black_color));
        }
    }
}
