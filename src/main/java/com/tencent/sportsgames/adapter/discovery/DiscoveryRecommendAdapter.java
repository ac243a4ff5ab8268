/*
 * Drives a horizontal row of recommended users, each showing avatar, name, signature, fan count, a
 * badge and a follow button. Row clicks go to RecommendUserClickListener and follow-button clicks
 * to RecommendAttentionClickListener, each created with the holder. attentionClick hands the tap
 * to the outside OnItemClickListener, and requestAttention sends the follow change through
 * UserHandler with a FollowCallback. A bind with a non-empty payload refreshes only the follow
 * button, while a plain bind redraws the whole card.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.model.discovery.PersonalModel;
import com.tencent.sportsgames.module.member.UserHandler;
import com.tencent.sportsgames.util.NumberUtils;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.util.UrlUtil;
import com.tencent.sportsgames.widget.popwindow.SuccessPopWindow;

import java.util.List;

public class DiscoveryRecommendAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder, PersonalModel> {
    /**
     * Saves the item's inflated left and right margins at creation, so cards other than the first
     * can get them back after recycling.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View item;
        public View itemLayout;
        public ImageView avatar;
        public ImageView vip;
        public TextView name;
        public TextView desc;
        public TextView fans;
        public TextView attention;
        public int itemLeftMargin;
        public int itemRightMargin;

        public ViewHolder(View view) {
            super(view);
            item = view.findViewById(R.id.item);
            itemLayout = view.findViewById(R.id.itemLayout);
            avatar = (ImageView) view.findViewById(R.id.avatar);
            vip = (ImageView) view.findViewById(R.id.vip);
            name = (TextView) view.findViewById(R.id.name);
            desc = (TextView) view.findViewById(R.id.desc);
            fans = (TextView) view.findViewById(R.id.fans);
            attention = (TextView) view.findViewById(R.id.attention);
            LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) item.getLayoutParams();
            itemLeftMargin = itemParams.leftMargin;
            itemRightMargin = itemParams.rightMargin;
        }
    }

    public static final int TYPE_COMMON = 0;

    private Fragment fragment;

    /**
     * Package-visible so other code can assign it; onDestroy closes it when one is set.
     */
    SuccessPopWindow popWindow;

    public DiscoveryRecommendAdapter(Context context, Fragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parents, int type) {
        View view = View.inflate(parents.getContext(), R.layout.discovery_recommend_dynamic_item, null);
        ViewHolder vh = new ViewHolder(view);
        // Gets the parent view group so a follow tap can be reported with it through
        // attentionClick.
        vh.attention.setOnClickListener(new RecommendAttentionClickListener(this, vh, parents));
        vh.itemView.setOnClickListener(new RecommendUserClickListener(this, vh));
        return vh;
    }

    /**
     * A null model is ignored. Otherwise the user's id and type go to UserHandler with followOpt,
     * and the FollowCallback carries this adapter, the model, its position and the view.
     */
    public void requestAttention(PersonalModel model, String followOpt, int pos, View view) {
        if (model == null) {
            return;
        }
        UserHandler.getInstance().requestAttention(model.user_id, model.user_type, followOpt, new FollowCallback(this, followOpt, model, pos, view));
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos, List<Object> payloads) {
        // An empty payload list means a full rebind through the superclass; in
        // RecyclerView.Adapter that delegates to the two-argument onBindViewHolder below.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, pos, payloads);
        } else {
            if (holder instanceof ViewHolder) {
                ViewHolder vh = (ViewHolder) holder;
                PersonalModel model = getItem(pos);
                // Partial update: only the follow button is redrawn from isFollow, leaving the
                // avatar and text untouched. Any non-zero value counts as followed and shows the
                // gray "Followed" style; zero shows the theme-colored "+ Follow" outline.
                if (model.isFollow != 0) {
                    vh.attention.setText("已关注");
                    vh.attention.setTextColor(context.getResources().getColor(R.color.text_light_black_color));
                    vh.attention.setBackgroundResource(R.drawable.gray_solid_round_rectangle);
                } else {
                    vh.attention.setText("+ 关注");
                    vh.attention.setTextColor(context.getResources().getColor(R.color.theme_color));
                    vh.attention.setBackgroundResource(R.drawable.theme_stroke_round_rectangle);
                }
            }
        }
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            // The first card gets a 20 dp left margin and an 8 dp right margin. Every other card
            // gets back the margins saved in its holder, because the holder may have been used at
            // position 0 before.
            if (pos == 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vh.item.getLayoutParams();
                layoutParams.setMargins(UiUtils.dp2px(context.getApplicationContext(), 20.0F), 0, UiUtils.dp2px(context.getApplicationContext(), 8.0F), 0);
                vh.item.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vh.item.getLayoutParams();
                layoutParams.setMargins(vh.itemLeftMargin, 0, vh.itemRightMargin, 0);
                vh.item.setLayoutParams(layoutParams);
            }
            PersonalModel model = getItem(pos);
            ImageLoader.displayImage(context, vh.avatar, UrlUtil.picHeadUrl(model.pic), R.drawable.default_avatar);
            vh.name.setText(model.nickname);
            vh.desc.setText(model.sign);
            // Count formatted by NumberUtils.toCountNumString followed by the word "fans".
            vh.fans.setText(NumberUtils.toCountNumString(model.fansNum) + "粉丝");
            // The badge shows only when isBigV is exactly 1 and is hidden for any other value.
            if (model.isBigV == 1) {
                vh.vip.setVisibility(View.VISIBLE);
            } else {
                vh.vip.setVisibility(View.GONE);
            }
            if (model.isFollow != 0) {
                vh.attention.setText("已关注");
                vh.attention.setTextColor(context.getResources().getColor(R.color.text_light_black_color));
                vh.attention.setBackgroundResource(R.drawable.gray_solid_round_rectangle);
            } else {
                vh.attention.setText("+ 关注");
                vh.attention.setTextColor(context.getResources().getColor(R.color.theme_color));
                vh.attention.setBackgroundResource(R.drawable.theme_stroke_round_rectangle);
            }
        }
    }

    /**
     * Every row uses the single common type, so all holders share one layout and can be reused at
     * any position.
     */
    @Override public int getItemViewType(int position) {
        return TYPE_COMMON;
    }

    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void onDestroy() {
        if (popWindow != null) {
            popWindow.close();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ViewGroup parence, View view, PersonalModel model, int type, int pos);
    }

    /**
     * Looks up the model at pos and forwards it with type 1; with no listener set, the tap is
     * dropped.
     */
    public void attentionClick(ViewGroup parence, View view, int pos) {
        PersonalModel model = getItem(pos);
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(parence, view, model, 1, pos);
        }
    }
}
