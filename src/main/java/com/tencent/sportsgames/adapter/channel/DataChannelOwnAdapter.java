/*
 * Lists the user's own channels in a RecyclerView, with an edit mode in which each row shows a
 * delete icon and rows can be dragged to reorder them. onCreateViewHolder attaches three
 * per-holder listeners that share this adapter's package-visible state: isEdit, lastClickTime,
 * activity and mItemTouchHelper. editChange flips the mode and rebinds every row, and itemMoved
 * reorders data when the drag callback reports a move. addData and removeData keep the list in
 * step with choices made elsewhere, and the item list is the data field inherited from
 * BaseRecyclerAdapter.
 */
package com.tencent.sportsgames.adapter.channel;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.discovery.DataChannelActivity;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.model.discovery.ChannelModel;

public class DataChannelOwnAdapter extends BaseRecyclerAdapter<DataChannelOwnAdapter.ViewHolder, ChannelModel> implements EditChangeListener, ItemHelper {
    private long startTime;
    private static final long SPACE_TIME = 0;

    private static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Time of the last accepted delete tap. DataChannelOwnClickListener reads and writes it to
     * drop taps that come within 500 ms of each other.
     */
    long lastClickTime;
    DataChannelActivity activity;

    boolean isEdit;//是否编辑模式
    /**
     * Drags are started by hand from the long-click and touch listeners.
     */
    ItemTouchHelper mItemTouchHelper;

    public DataChannelOwnAdapter(DataChannelActivity activity, ItemTouchHelper itemTouchHelper) {
        super(activity);
        this.activity = activity;
        this.mItemTouchHelper = itemTouchHelper;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_own, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // A long click on the name enters edit mode or starts a drag. Touching the name in edit
        // mode starts a drag at once, and tapping the delete icon removes the channel.
        holder.channelName.setOnLongClickListener(new DataChannelOwnLongClickListener(this, holder));
        holder.channelDelete.setOnClickListener(new DataChannelOwnClickListener(this, holder));
        holder.channelName.setOnTouchListener(new DataChannelOwnTouchListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChannelModel bean = getItem(position);
        holder.channelName.setText(bean.name);
        // Every rebind in edit mode replays the pop-in animation, so the full refresh in
        // editChange animates all visible delete icons together.
        if(isEdit){
            holder.channelDelete.setVisibility(View.VISIBLE);
            animationStart(holder.channelDelete);
        }else{
            // INVISIBLE rather than GONE keeps the row's layout size the same in both modes.
            holder.channelDelete.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void itemMoved(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // Either holder can report -1 (NO_POSITION) while a layout change is pending, and such
        // moves are ignored.
        if (fromPosition < 0 || fromPosition > data.size() - 1
                || toPosition < 0 || toPosition > data.size() - 1) {

            return;
        }
        // Removing and then inserting shifts the items between the two positions by one. For
        // example, moving from 0 to 2 in [A,B,C] gives [B,C] after the remove and [B,C,A] after
        // the insert.
        ChannelModel data = this.data.remove(fromPosition);
        this.data.add(toPosition, data);
        notifyItemMoved(fromPosition, toPosition);
    }


    @Override
    public void editChange(boolean isEdit) {
        this.isEdit = isEdit;
        // A full refresh is needed because every row's delete icon depends on isEdit.
        notifyDataSetChanged();
    }

    private void animationStart(View view){

        AnimationSet animationSet = new AnimationSet(true);
        // Scales from half size to full about the view's centre (pivot 0.5 of its own width and
        // height) over 700 ms. The overshoot interpolator briefly carries it past full size before
        // it settles.
        ScaleAnimation animation = new ScaleAnimation(0.5f, 1.0f, 0.5f,1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(700);
        animationSet.addAnimation(animation);
        animationSet.setInterpolator(new OvershootInterpolator());

        view.startAnimation(animationSet);

    }

    public void addData(ChannelModel channel){
        data.add(channel);
        // The new channel is always appended, so its position is the last index.
        notifyItemInserted(data.size()-1);
    }

    public void removeData(ChannelModel channel){
        // indexOf matches with ChannelModel.equals, and a channel that is not in the list is
        // ignored.
        int position = data.indexOf(channel);
        if(position >= 0){
            data.remove(position);
            notifyItemRemoved(position);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView channelName;
        private ImageView channelDelete;
        public ViewHolder(View view) {
            super(view);
            channelName = (TextView) view.findViewById(R.id.channel_name);
            channelDelete = (ImageView) view.findViewById(R.id.channel_delete);
        }
    }
}
