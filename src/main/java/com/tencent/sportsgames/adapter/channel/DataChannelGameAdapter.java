/*
 * Shows channel cards for the data channel screen, each with its name and logo. In edit mode a
 * card shows a select icon when its channel is in the activity's chosen list, or an add icon
 * otherwise. The list reference is taken once from DataChannelActivity and read on each bind, so
 * choices made there show up at the next bind; a null list marks every card as addable.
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
import com.tencent.sportsgames.activities.discovery.DataChannelActivity;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.model.discovery.ChannelModel;

import java.util.List;

public class DataChannelGameAdapter extends BaseRecyclerAdapter<DataChannelGameAdapter.ViewHolder, ChannelModel> {
    boolean isEdit = false;
    /**
     * Membership uses ChannelModel equality; the field is only assigned in the constructor.
     */
    private List<ChannelModel> myChannelList;
    DataChannelActivity activity;

    public DataChannelGameAdapter(DataChannelActivity activity){
        super(activity);
        this.activity = activity;
        myChannelList = activity.getMyChannelList();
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_game, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Click handling goes to a listener built with this adapter and the holder.
        holder.itemView.setOnClickListener(new DataChannelGameClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload means a full bind through the superclass; otherwise only icon
        // visibility is updated, which avoids reloading the logo.
        if (payloads.isEmpty()){
            super.onBindViewHolder(holder, position, payloads);
        }else{
            ChannelModel item = getItem(position);
            if (isEdit) {
                if (myChannelList != null && myChannelList.contains(item)){
                    holder.add.setVisibility(View.INVISIBLE);
                    holder.select.setVisibility(View.VISIBLE);
                    // Stops, then starts, so the select animation replays from its first frame
                    // each time the card is marked; start alone does nothing while it is still
                    // running.
                    AnimationDrawable anim = (AnimationDrawable) holder.select.getDrawable();
                    anim.stop();
                    anim.start();
                }
                else{
                    holder.add.setVisibility(View.VISIBLE);
                    holder.select.setVisibility(View.INVISIBLE);
                }
            }
            else{
                holder.select.setVisibility(View.INVISIBLE);
                holder.add.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Full bind sets the name and logo before applying the same icon rules.
        ChannelModel dataChannel = getItem(position);
        holder.gameName.setText(dataChannel.name);
        ImageLoader.displayImage(activity, holder.gameIcon, dataChannel.getChannelCardLogo());
        if (isEdit) {
            if (myChannelList != null && myChannelList.contains(dataChannel)){
                holder.add.setVisibility(View.INVISIBLE);
                holder.select.setVisibility(View.VISIBLE);
                AnimationDrawable anim = (AnimationDrawable) holder.select.getDrawable();
                anim.stop();
                anim.start();
            }
            else{
                holder.add.setVisibility(View.VISIBLE);
                holder.select.setVisibility(View.INVISIBLE);
            }
        }
        else{
            holder.select.setVisibility(View.INVISIBLE);
            holder.add.setVisibility(View.INVISIBLE);
        }
    }

    public void editChange(boolean isEdit){
        // Rebinds all cards so that their icons follow the new mode.
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }
}
