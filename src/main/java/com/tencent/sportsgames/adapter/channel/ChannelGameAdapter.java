/*
 * Shows channels as cards with name and logo, and in edit mode marks each card with a select icon
 * when the channel is already chosen, or with an add icon otherwise. Whether a channel is chosen
 * is read from the activity's list, by equals, on each bind, so a change in that list appears only
 * after editChange or a payload rebind. Payload binds repaint only the icons; full binds also set
 * the name and load the logo.
 */
package com.tencent.sportsgames.adapter.channel;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.discovery.ChannelActivity;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.model.discovery.ChannelModel;

import java.util.List;

public class ChannelGameAdapter extends BaseRecyclerAdapter<ChannelGameAdapter.ViewHolder, ChannelModel> {
    /**
     * Off by default; while off, every bind hides both icons.
     */
    boolean isEdit = false;
    private ChannelActivity activity;

    public ChannelGameAdapter(ChannelActivity activity) {
        super(activity);
        this.activity = activity;
        // The activity keeps the chosen game and other channels in one list, the same object for
        // its whole life, so both checks read it and later choices are seen.
        myGameChannelList = activity.getMyChannelList();
        myOtherChannelList = myGameChannelList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView select;
        ImageView add;
        private ImageView gameIcon;
        private TextView gameName;

        public ViewHolder(View itemView) {
            super(itemView);
            gameIcon = itemView.findViewById(R.id.game_icon);
            gameName = itemView.findViewById(R.id.game_name);
            select = itemView.findViewById(R.id.game_select);
            add = itemView.findViewById(R.id.game_add);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_channel_game, parent, false);
        ChannelGameAdapter.ViewHolder holder = new ViewHolder(view);
        // Each holder gets its own click listener, built with this adapter and the holder.
        holder.itemView.setOnClickListener(new ChannelGameClickListener(this, holder));
        return holder;
    }

    private List<ChannelModel> myGameChannelList;
    private List<ChannelModel> myOtherChannelList;

    @Override
    public void onBindViewHolder(ChannelGameAdapter.ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload means a full bind through the superclass; a non-empty one only
        // refreshes the icons and skips the name and logo load.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            ChannelModel item = getItem(position);

            if (isEdit) {
                // A null list counts as holding nothing. Membership uses ChannelModel equality.
                if ((myGameChannelList != null && myGameChannelList.contains(item))
                        || (myOtherChannelList != null && myOtherChannelList.contains(item))) {
                    holder.add.setVisibility(View.INVISIBLE);
                    holder.select.setVisibility(View.VISIBLE);
                    // The select drawable must be an AnimationDrawable. Stopping first makes start
                    // replay from the first frame, because start does nothing on an animation that
                    // is already running.
                    AnimationDrawable anim = (AnimationDrawable) holder.select.getDrawable();
                    anim.stop();
                    anim.start();
                } else {
                    holder.add.setVisibility(View.VISIBLE);
                    holder.select.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.select.setVisibility(View.INVISIBLE);
                holder.add.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public void onBindViewHolder(ChannelGameAdapter.ViewHolder holder, int position) {
        // Full bind: sets the name and loads the card logo, then applies the same icon rules as
        // the payload path.
        ChannelModel dataChannel = getItem(position);
        holder.gameName.setText(dataChannel.name);
        ImageLoader.displayImage(activity, holder.gameIcon, dataChannel.getChannelCardLogo());
        if (isEdit) {
            if ((myGameChannelList != null && myGameChannelList.contains(dataChannel))
                    || (myOtherChannelList != null && myOtherChannelList.contains(dataChannel))) {
                holder.add.setVisibility(View.INVISIBLE);
                holder.select.setVisibility(View.VISIBLE);
                AnimationDrawable anim = (AnimationDrawable) holder.select.getDrawable();
                anim.stop();
                anim.start();
            } else {
                holder.add.setVisibility(View.VISIBLE);
                holder.select.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.select.setVisibility(View.INVISIBLE);
            holder.add.setVisibility(View.INVISIBLE);
        }
    }

    public void editChange(boolean isEdit) {
        // Full refresh, because every card's icons depend on the flag.
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }
}
