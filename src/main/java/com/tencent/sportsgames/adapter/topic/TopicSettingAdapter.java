/*
 * Lists forums with a follow button in each row and treats the attention list as the set of
 * followed forums. Binding styles each button from that list. A tap goes through
 * SettingItemClickListener, and clickTopicSetting then reads the button's current text to decide
 * between confirming an unfollow through UnfollowDialogListener and following through
 * FollowCallback. The callbacks restyle the row, edit attention, and store their success pop-up in
 * popWindow, which onDestroy closes.
 */
package com.tencent.sportsgames.adapter.topic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.model.topic.ForumModel;
import com.tencent.sportsgames.module.forum.ForumHandler;
import com.tencent.sportsgames.util.NumberUtils;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.popwindow.SuccessPopWindow;

import java.util.ArrayList;
import java.util.List;

public class TopicSettingAdapter extends BaseRecyclerAdapter<TopicSettingAdapter.ViewHolder, ForumModel>{

    /**
     * Shared with FollowCallback and UnfollowCallback, which add or remove entries on success.
     * Membership is tested with ForumModel.equals.
     */
    List<ForumModel> attention = new ArrayList<>();
    OnTopicItemClick itemClick;
    SuccessPopWindow popWindow;

    public TopicSettingAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the followed set with the given models and rebinds every row; a null list makes
     * addAll throw NullPointerException.
     */
    public void setAttention(List<ForumModel> models){
        attention.clear();
        attention.addAll(models);
        notifyDataSetChanged();
    }

    public void setOnTopicItemClick(OnTopicItemClick itemClick){
        this.itemClick = itemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout_ attributes on the layout's root element are not
        // applied.
        @SuppressLint("InflateParams") View root = View.inflate(parent.getContext(), R.layout.topic_setting_recommend_item, null);
        ViewHolder viewHolder = new ViewHolder(root);
        viewHolder.subscribe.setOnClickListener(new SettingItemClickListener(this, viewHolder, parent));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reads the item by the holder's adapter position rather than by the position argument.
        ForumModel model = getItem(holder.getAdapterPosition());

        ImageLoader.displayImage(context, holder.icon, model.pic);
        holder.name.setText(model.name);

        holder.desc.setText(NumberUtils.toCountNumString(model.num) + "帖子");

        if (attention.contains(model)){
            holder.subscribe.setText("已关注");
            holder.subscribe.setTextColor(context.getResources().getColor(R.color.text_light_black_color));
            holder.subscribe_bg.setBackgroundResource(R.drawable.gray_solid_round_rectangle);
        }else {
            holder.subscribe.setText("+ 关注");
            holder.subscribe.setTextColor(context.getResources().getColor(R.color.white));
            holder.subscribe_bg.setBackgroundResource(R.drawable.theme_solid_round_rectangle);
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        public ImageView icon;
        public RelativeLayout subscribe_bg;
        public TextView subscribe;
        public TextView name;
        public TextView desc;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            subscribe_bg = (RelativeLayout) itemView.findViewById(R.id.subscribe_bg);
            subscribe = (TextView) itemView.findViewById(R.id.subscribe);
            name = (TextView) itemView.findViewById(R.id.name);
            desc = (TextView) itemView.findViewById(R.id.desc);
        }
    }

    /**
     * Closes only the pop-up most recently stored by a follow or unfollow callback.
     */
    public void onDestroy(){
        if (popWindow!=null){
            popWindow.close();
        }
    }

    public interface OnTopicItemClick{

        void onClick(ForumModel model, ViewHolder viewHolder, ViewGroup group);

    }

    public void clickTopicSetting(ForumModel model, final ViewHolder holder, final ViewGroup group){
        // The button text serves as the row's follow state. Bind and callback code must set
        // exactly 已关注 for followed rows, because any other text starts a follow with status "1".
        if ("已关注".equals(holder.subscribe.getText().toString())){
            UiUtils.showDialog(context, "", "确认取消关注", "确认", "取消", new UnfollowDialogListener(this, model, holder, group));
        }else {
            ForumHandler.getInstance().follow(context, model, "1", new FollowCallback(this, model, holder, group));
        }

    }
}
