/*
 * Renders a list of GameMemberModel accounts as rows showing a nickname, a QQ/WX label, an avatar,
 * an unbind button and a manage button, and removes rows on request. Each bind restyles both
 * buttons based on the current account, the major account and the activity's channelModel, then
 * attaches listeners that share this adapter and the row's model. Those listeners reach the
 * hosting BindManagerActivity through the adapter's context. The ViewHolder saves each button's
 * inflated colors and background so that recycled rows can be restored after they have been greyed
 * out.
 */
package com.tencent.sportsgames.adapter.bind;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.gcssloop.widget.RCImageView;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.bind.BindManagerActivity;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.model.member.GameMemberModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.util.SpannableStringUtil;

public class BindAccountAdapter extends BaseRecyclerAdapter<BindAccountAdapter.ViewHolder, GameMemberModel> {

    private BindManagerActivity activity;

    public BindAccountAdapter(BindManagerActivity context) {
        super(context);
        activity = context;
    }

    @NonNull
    @Override
    public BindAccountAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bind_account_list, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull BindAccountAdapter.ViewHolder holder, int position) {
        final GameMemberModel model = data.get(position);
        // The plain nickname is the default; the major account's row is rebuilt below with a
        // trailing icon.
        SpannableStringBuilder builder = new SpannableStringBuilder(model.nickname);
        if (model.openid.equals(AccountHandler.getInstance().getMajorAccount())) {
            // Two spaces are appended, and the icon span covers only the last one, leaving a
            // one-space gap. For "Ann", the text "Ann  " has length 5, so the span covers 4 to 5.
            builder = new SpannableStringBuilder(model.nickname + "  ");
            builder = SpannableStringUtil.getDrawableSpan(builder, context, R.drawable.icon_major_account, builder.length() - 1, builder.length());
        }
        holder.nick.setText(builder);
        // Only acctype "qc" shows "QQ"; every other value, not just "wx", shows "WX".
        holder.type.setText(model.acctype.equals("qc") ? "QQ" : "WX");
        ImageLoader.displayImage(context, holder.pic, model.head_pic, R.drawable.default_avatar);
        // The row for the logged-in account gets a grey unbind button with no listener, so the
        // active account cannot be unbound from this list.
        if(model.openid.equals(AccountHandler.getInstance().getAccountId())){
            holder.btnUnBind.setBackgroundColor(context.getResources().getColor(R.color.global_dark_gray));
            holder.btnUnBind.setTextColor(context.getResources().getColor(R.color.text_light_black_color));
            holder.btnUnBind.setOnClickListener(null);
        }else if(!model.openid.equals(AccountHandler.getInstance().getAccountId())){
            // A holder may have been greyed while showing the logged-in account, so the saved
            // originals are put back. The background is recreated from its ConstantState rather
            // than reused.
            holder.btnUnBind.setBackground(holder.unBindBg == null ? null : holder.unBindBg.newDrawable());
            holder.btnUnBind.setTextColor(holder.unBindTextColors);
            holder.btnUnBind.setOnClickListener(new UnBindClickListener(this, model));
        }
        // A WeChat row in a channel whose type is 2 only looks disabled. The listener is still
        // attached, and ManageClickListener stops after recording selectOpenid in that case.
        if (model.acctype.equals("wx") && ((BindManagerActivity) context).channelModel != null
                && ((BindManagerActivity) context).channelModel.type == 2) {
            holder.manager_btn.setTextColor(context.getResources().getColor(R.color.text_light_black_color));
            holder.manager_btn.setBackground(context.getResources().getDrawable(R.drawable.bg_theme_gray_border_normal));
        } else {
            // Restores the captured originals, because a recycled holder may carry the grey
            // styling from an earlier bind.
            holder.manager_btn.setTextColor(holder.managerTextColors);
            holder.manager_btn.setBackground(holder.managerBg);
        }
        holder.manager_btn.setOnClickListener(new ManageClickListener(this, model));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nick;
        TextView type;
        RCImageView pic;
        TextView manager_btn;
        Button btnUnBind;
        ColorStateList unBindTextColors;
        Drawable.ConstantState unBindBg;
        ColorStateList managerTextColors;
        Drawable managerBg;

        /**
         * The lookups and captures run once per holder, on a freshly inflated row, so the saved
         * colors and backgrounds are the layout's defaults before any bind changes them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            nick = itemView.findViewById(R.id.nick);
            type = itemView.findViewById(R.id.type);
            pic = itemView.findViewById(R.id.pic);
            manager_btn = itemView.findViewById(R.id.add_role);
            btnUnBind = itemView.findViewById(R.id.btnUnBind);
            unBindTextColors = btnUnBind.getTextColors();
            unBindBg = btnUnBind.getBackground() == null ? null : btnUnBind.getBackground().getConstantState();
            managerTextColors = manager_btn.getTextColors();
            managerBg = manager_btn.getBackground();
        }
    }

    /**
     * The position is read before removal so the removal notice targets the right row. If the
     * removed row was not the last, the rows after it are marked changed so they rebind at their
     * new positions. For example, removing index 1 of 4 leaves size 3 and notifies a change for
     * indices 1 and 2. Removing index 3 leaves size 3, equal to the position, so nothing more is
     * notified.
     */
    public void removeBind(GameMemberModel model){
        int position = data.indexOf(model);
        notifyItemRemoved(position);
        data.remove(model);
        if(position!=data.size()){
            notifyItemRangeChanged(position,data.size()-position);
        }
    }
}
