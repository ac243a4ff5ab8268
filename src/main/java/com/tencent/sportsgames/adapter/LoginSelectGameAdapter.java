/*
 * Shows a grid of game channels under section headers for choosing games. setData takes a mixed
 * list of String headers and ChannelModel items, marks every ChannelModel as selected by its
 * position, and reports the count to the hosting SelectGameActivity. getItemViewType maps each
 * item to a header, game or other row, onCreateViewHolder builds the matching holder and click
 * listener, and onBindViewHolder fills it from the item and the selection state. When the adapter
 * is attached to a grid, a span size lookup bound to this adapter is installed.
 */
package com.tencent.sportsgames.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.common.SelectGameActivity;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginSelectGameAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder,Object> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_GAME = 1;
    public static final int TYPE_OTHER = 2;
    /**
     * Selection state keyed by adapter position; a true entry shows the tick in onBindViewHolder.
     */
    SparseBooleanArray selectList = new SparseBooleanArray();
    /**
     * Models added in setData, in list order. getSelectChannel hands out this same list, not a
     * copy, so callers see later changes.
     */
    ArrayList<ChannelModel> select = new ArrayList<>();

    public ArrayList<ChannelModel> getSelectChannel() {
        return select;
    }

    public LoginSelectGameAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Game and other rows share the tile layout and differ only in the click listener
        // attached. Any other view type gets a header holder with no listener.
        if (viewType == TYPE_GAME) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_game, parent, false);
            GameViewHolder holder = new GameViewHolder(view);
            holder.itemView.setOnClickListener(new LoginSelectGameClickListener(this, holder));
            return holder;
        }
        else if (viewType == TYPE_OTHER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_game, parent, false);
            GameViewHolder holder = new GameViewHolder(view);
            holder.itemView.setOnClickListener(new LoginSelectGameToggleListener(this, holder));
            return holder;
        }
        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_game_title, parent, false);
            TitleViewHolder holder = new TitleViewHolder(view);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A ChannelModel row can be cast to GameViewHolder because getItemViewType gives
        // ChannelModel items only the two tile types, both built as GameViewHolder.
        if (getItem(holder.getAdapterPosition()) instanceof ChannelModel) {
            ChannelModel model = (ChannelModel) getItem(holder.getAdapterPosition());
            GameViewHolder gameHolder = (GameViewHolder)holder;

            try {
                // The icon is looked up by reflection, using model.id as a field name in
                // R.drawable. A missing field throws, is logged, and leaves the tile with no
                // image.
                gameHolder.gameImage.setImageDrawable(context.getResources().getDrawable(R.drawable.class.getField(model.id).getInt(null)));
            } catch (Exception e) {
                e.printStackTrace();
                gameHolder.gameImage.setImageDrawable(null);
            }
            gameHolder.gameName.setText(model.name);
            // The tick is chosen by the bound position, and positions missing from selectList show
            // the white stroke.
            if (selectList.get(position))
                gameHolder.select.setImageResource(R.drawable.tick_23);
            else
                gameHolder.select.setImageResource(R.drawable.stroke_white);
        }

        if (holder instanceof TitleViewHolder) {
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            if (getItem(holder.getAdapterPosition()) instanceof String) {
                String title = (String) getItem(holder.getAdapterPosition());
                viewHolder.channelTitle.setText(title);
                // Every header except the one at position 0 gets 18.67 dp of top padding,
                // converted to pixels and truncated; at density 3 that is (int) 56.01 = 56 px.
                // Padding is reset to zero otherwise, because holders are reused.
                if (position != 0) {
                    viewHolder.channelTitle.setPadding(0, (int)(18.67 * ScreenUtils.getScreenDensity(context)), 0, 0);
                } else {
                    viewHolder.channelTitle.setPadding(0, 0, 0, 0);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object obj = getItem(position);
        if (obj instanceof String)
            return TYPE_HEADER;
        else if (obj instanceof ChannelModel) {
            // Only type 3 becomes TYPE_OTHER and every other ChannelModel is TYPE_GAME. An item
            // that is neither String nor ChannelModel is treated as a header.
            if (((ChannelModel) obj).type != 3)
                return TYPE_GAME;
            else
                return TYPE_OTHER;
        }
        else
            return TYPE_HEADER;
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Other layout managers keep their default span sizes.
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new LoginSelectGameSpanSizeLookup(this));
        }
    }

    @Override
    public void setData(List<Object> data) {
        super.setData(data);
        // The count is reported through a cast, so the context must be a SelectGameActivity.
        // size() counts stored keys, so a list with n ChannelModel items reports n.
        for (int i =0; i<data.size(); i++)
            if (data.get(i) instanceof ChannelModel) {
                selectList.put(i, true);
                select.add((ChannelModel) data.get(i));
            }
        ((SelectGameActivity)context).selectNumChange(selectList.size());
    }

    public class GameViewHolder extends RecyclerView.ViewHolder {
        ImageView gameImage;
        TextView gameName;
        ImageView select;

        public GameViewHolder(View itemView) {
            super(itemView);
            gameImage = (ImageView) itemView.findViewById(R.id.game_image);
            gameName = (TextView) itemView.findViewById(R.id.game_name);
            select = (ImageView) itemView.findViewById(R.id.game_select);
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView channelTitle;

        public TitleViewHolder(View itemView) {
            super(itemView);
            channelTitle = (TextView) itemView.findViewById(R.id.channel_title);
        }
    }
}
