/*
 * Shows forum channels grouped by game as collapsible sections built on GroupAdapter. setHeader
 * and setGameList fill two parallel lists: the group titles and each group's ForumModel list.
 * mBooleanMap records which groups are open, and a closed group reports zero content rows, so only
 * its header shows. Header taps flip that flag through HeaderClickListener, and content taps go to
 * ContentClickListener.
 */
package com.tencent.sportsgames.adapter.publish;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.model.topic.ForumModel;
import com.tencent.sportsgames.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class PublishSelectGameAdapter extends GroupAdapter<PublishSelectGameAdapter.HeaderViewHolder, PublishSelectGameAdapter.ContentViewHolder>{

    /**
     * Indexed in parallel with mContent, so it needs an entry for every group; it has no effect on
     * the group count.
     */
    private List<String> header = new ArrayList<>();
    private List<List<ForumModel>> mContent = new ArrayList<>();
    Context context;
    /**
     * Open state per group index; keys that are absent read as false.
     */
    SparseBooleanArray mBooleanMap = new SparseBooleanArray();

    public PublishSelectGameAdapter(Context context){
        this.context = context;
        // Only the first group starts open; the others show just their header until tapped.
        mBooleanMap.put(0,true);
    }

    @Override
    public int getHeadersCount() {
        return mContent.size();
    }

    @Override
    public int getContentCountForHeader(int header) {

        // A closed group yields no rows even when it has content, and a null group list counts as
        // empty.
        if (!mBooleanMap.get(header)){
            return 0;
        }else {
            if (mContent.get(header) != null) {
                return mContent.get(header).size();
            }else {
                return 0;
            }
        }
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_title, parent, false));
    }

    @Override
    public ContentViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_game, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int headIndex) {
        // The count shown is the group's full size whether open or closed, so a closed group of
        // four forums still shows (4) after its title.
        holder.title.setText(header.get(headIndex) + " (" + mContent.get(headIndex).size() + ")");

        // headIndex is the group index, which HeaderClickListener uses as its mBooleanMap key.
        holder.title.setOnClickListener(new HeaderClickListener(this, headIndex));
    }

    @Override
    public void onBindContentViewHolder(ContentViewHolder holder, int headIndex, int contentIndex) {
        ForumModel model = mContent.get(headIndex).get(contentIndex);

        ImageLoader.displayImage(context, holder.icon, model.pic);

        holder.name.setText(model.name);
        // NumberUtils formats the forum's post count, and the label 帖子 follows it.
        holder.number.setText(NumberUtils.toCountNumString(model.num) + "帖子");

        holder.itemView.setOnClickListener(new ContentClickListener(this, model));
    }

    public void setHeader(List<String> list) {
        // Copies the items into the adapter's own list, so later changes to the caller's list are
        // not seen until it is set again.
        header.clear();
        header.addAll(list);
        notifyDataSetChanged();
    }

    public void setGameList(List<List<ForumModel>> list) {
        mContent.clear();
        mContent.addAll(list);
        notifyDataSetChanged();
    }

    final class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.game_title);
        }
    }

    final class ContentViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView number;
        ImageView check;

        public ContentViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.game_icon);
            name = (TextView) itemView.findViewById(R.id.game_name);
            number = (TextView) itemView.findViewById(R.id.game_number);
            check = (ImageView) itemView.findViewById(R.id.game_check);
        }
    }

}
