/*
 * Shows the user's games as cards in one of three layouts: bound (role details), expanded (game
 * banner with a bind button) or collapsed (name and logo only). setData records which positions
 * have a role and caches each one's first role and server in position-keyed maps. getItemViewType
 * reads those maps, plus the extend map that this package's click listeners write, to pick a
 * layout. Clicks leave through two listeners: onGameClickListener receives expand and collapse
 * positions, and onBindClickListener receives the model to bind. All state is keyed by position,
 * so setData must run before binding and whenever the list order changes.
 */
package com.tencent.sportsgames.adapter.mine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.model.game.ChannelRoleModel;
import com.tencent.sportsgames.model.game.RoleModel;
import com.tencent.sportsgames.model.game.ServerModel;
import com.tencent.sportsgames.util.SpannableStringUtil;

import java.util.List;

public class MineGameListAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder, ChannelRoleModel> {
    /**
     * Package-visible so the expand and collapse listeners can call it. It may be null, and they
     * check for that.
     */
    onGameClickListener listener;
    /**
     * Read by both bind-button listeners at click time. When it is null, bind taps do nothing.
     */
    onBindClickListener bindListener;
    /**
     * View type codes compared in getItemViewType and onCreateViewHolder.
     */
    private int ITEM_NOT_EXTEND = 0;
    private int ITEM_EXTEND = 1;
    private int ITEM_BIND = 2;
    /**
     * Expanded flag per position. The expand and collapse listeners write it, and only clearExtend
     * clears it. setData leaves it alone, so flags survive a data reload and apply to whatever
     * item then sits at each position.
     */
    SparseBooleanArray extend = new SparseBooleanArray();
    /**
     * True at each position whose model had a non-null role list when setData last ran.
     */
    private SparseBooleanArray binds = new SparseBooleanArray();
    private SparseArray<ServerModel> servers = new SparseArray<>();
    /**
     * First role of each bound model. Every detail shown on a bound card comes from it.
     */
    private SparseArray<RoleModel> roles = new SparseArray<>();

    /**
     * Sets the listener that receives expand and collapse taps.
     */
    public void setameClickListener(onGameClickListener listener) {
        this.listener = listener;
    }

    public void setBindClickListener(onBindClickListener listener) {
        this.bindListener = listener;
    }

    public MineGameListAdapter(Context context) {
        super(context);
    }

    /**
     * Resets every card that is not bound to collapsed. The list must be refreshed for the change
     * to show.
     */
    public void clearExtend() {
        extend.clear();
    }

    @Override
    public int getItemViewType(int position) {
        // Order matters: a bound position always gets the bound layout even if its extend flag is
        // set, and a position missing from both maps reads false and collapses. For example, with
        // binds {0} and extend {0, 2}, position 0 is ITEM_BIND, position 2 is ITEM_EXTEND and
        // position 1 is ITEM_NOT_EXTEND.
        if (binds.get(position)) {
            return ITEM_BIND;
        } else if (extend.get(position)) {
            return ITEM_EXTEND;
        } else {
            return ITEM_NOT_EXTEND;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each layout is inflated against parent without attaching, so RecyclerView supplies the
        // layout params and adds the view itself.
        if (viewType == ITEM_BIND) {
            return new BindViewHolder(LayoutInflater.from(context).inflate(R.layout.mine_game_bind_item, parent, false));
        } else if (viewType == ITEM_EXTEND) {
            return new ExtendViewHolder(LayoutInflater.from(context).inflate(R.layout.mine_game_extented_item, parent, false));
        } else {
            return new NotExtendViewHolder(LayoutInflater.from(context).inflate(R.layout.mine_game_not_extented_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class matches the view type that getItemViewType chose for this position,
        // so it also tells which maps have data here.
        if (holder instanceof BindViewHolder) {
            BindViewHolder viewHolder = (BindViewHolder) holder;
            ChannelRoleModel model = getItem(position);
            // The channel name is the fallback title. The role name replaces it below when a role
            // exists.
            viewHolder.name.setText(model.channel.name);
            servers.get(position);
            // Placeholders shown when no role is cached. Their span ends equal their full lengths,
            // so the whole dash pair is styled.
            String voucher = "--";
            String gold = "--";
            String age = "--";
            String room = "--";
            int voucherSplit = voucher.length();
            int goldSplit = gold.length();
            RoleModel roleModel = roles.get(position);
            boolean isOnline = false;
            if (roleModel != null) {
                viewHolder.server.setText(roleModel.areaName);
                viewHolder.level.setText(String.valueOf(roleModel.roleLevel));
                voucher = roleModel.roleVoucher;
                gold = roleModel.roleGold;
                age = roleModel.roleYear;
                // For a value like "1200 x", the first space-separated token gives the span end, 4
                // here, so only the number is enlarged and coloured. A value with no space is
                // styled in full. A role's voucher and gold strings must be non-null, because
                // split is called on them.
                if (voucher.split(" ").length >= 2) {
                    voucherSplit = voucher.split(" ")[0].length();
                } else {
                    voucherSplit = voucher.length();
                }
                if (gold.split(" ").length >= 2) {
                    goldSplit = gold.split(" ")[0].length();
                } else {
                    goldSplit = gold.length();
                }
                isOnline = roleModel.roleIsOnline == 1;
                room = roleModel.roleLastLogin;
                viewHolder.name.setText(roleModel.roleName);
            }

            // Each line reads value, space, newline, label. The size and colour spans cover only
            // the first voucherSplit characters, the number part. The nfsol channel uses its own
            // currency label.
            SpannableStringBuilder builder = new SpannableStringBuilder(voucher + " \n" + "点券");
            if (model.channel.id != null && model.channel.id.equals("nfsol")) {
                builder = new SpannableStringBuilder(voucher + " \n" + "N币");
            }
            SpannableStringUtil.getSizeSpan(builder, 17, 0, voucherSplit);
            SpannableStringUtil.getColorSpan(builder, Color.parseColor("#C30404"), 0, voucherSplit);
            // Unlike size and colour, bold covers the whole voucher value, including any unit
            // after the space. The gold line below limits bold to goldSplit instead.
            SpannableStringUtil.getStyleSpan(builder, Typeface.BOLD, 0, voucher.length());
            viewHolder.dq.setText(builder);

            builder = new SpannableStringBuilder(gold + " \n" + "金币");
            if (model.channel.id != null && model.channel.id.equals("nfsol")) {
                builder = new SpannableStringBuilder(gold + " \n" + "SP");
            }
            SpannableStringUtil.getSizeSpan(builder, 17, 0, goldSplit);
            SpannableStringUtil.getColorSpan(builder, Color.parseColor("#C30404"), 0, goldSplit);
            SpannableStringUtil.getStyleSpan(builder, Typeface.BOLD, 0, goldSplit);
            viewHolder.gold.setText(builder);

            // Age is styled over its full length only. For "3", just that digit is large, red and
            // bold, and the year unit and label stay plain.
            builder = new SpannableStringBuilder(age + " " + "年" + "\n" + "游戏年龄");
            SpannableStringUtil.getSizeSpan(builder, 17, 0, age.length());
            SpannableStringUtil.getColorSpan(builder, Color.parseColor("#C30404"), 0, age.length());
            SpannableStringUtil.getStyleSpan(builder, Typeface.BOLD, 0, age.length());
            viewHolder.age.setText(builder);

            // The drawable span replaces the first of the two leading spaces with the status
            // drawable. Offline text keeps the default colour, while online text is coloured
            // across its whole length.
            builder = new SpannableStringBuilder("  游戏离线");
            SpannableStringUtil.getDrawableSpan(builder, context, R.drawable.my_online_status_bg, 0, 1);
            if (isOnline) {
                builder = new SpannableStringBuilder("  游戏在线");
                SpannableStringUtil.getDrawableSpan(builder, context, R.drawable.my_online_status_bg, 0, 1);
                SpannableStringUtil.getColorSpan(builder, Color.parseColor("#52CB17"), 0, builder.length());
            }
            viewHolder.isOnline.setText(builder);
            // The last-login line shows only for an offline role whose last login is not the
            // placeholder. Every bound row sets this text, so a recycled holder never shows an
            // older value.
            if (!room.equals("--") && !isOnline) {
                builder = new SpannableStringBuilder("最后登陆时间:" + room);
                viewHolder.lastLogin.setText(builder);
            } else {
                viewHolder.lastLogin.setText("");
            }
            ImageLoader.displayImage(context, viewHolder.pic, model.channel.getChannelCardLogo());
            // Listeners are created on every bind so that each one carries this row's position and
            // model.
            viewHolder.bind.setOnClickListener(new BindClickListener(this, position));
            viewHolder.pic.setOnClickListener(new ChannelPicClickListener(this, model));
        } else if (holder instanceof ExtendViewHolder) {
            ExtendViewHolder viewHolder = (ExtendViewHolder) holder;
            ChannelRoleModel model = getItem(position);
            viewHolder.name.setText(model.channel.name);
            ImageLoader.displayImage(context, viewHolder.pic, model.channel.getLogo());
            // Picks a banner for each listed channel id. Other ids leave the background as it was,
            // and the string switch needs a non-null id.
            switch (model.channel.id) {
                case "nfsol":
                    viewHolder.itemView.setBackgroundResource(R.drawable.game_nfsol);
                    break;
                case "fifa":
                    viewHolder.itemView.setBackgroundResource(R.drawable.game_fifaol3);
                    break;
                case "dirt4":
                    viewHolder.itemView.setBackgroundResource(R.drawable.game_dirt4);
                    break;
                case "zqnba":
                    viewHolder.itemView.setBackgroundResource(R.drawable.game_zqnba);
                    break;
                case "fifaol4":
                    viewHolder.itemView.setBackgroundResource(R.drawable.game_fifaol4);
                    break;
                case "fifaworld":
                    viewHolder.itemView.setBackgroundResource(R.drawable.game_fifaworld);
                    break;
                case "nba2k":
                    viewHolder.itemView.setBackgroundResource(R.drawable.game_nba2k);
                    break;
                case "nba2kx":
                    viewHolder.itemView.setBackgroundResource(R.drawable.game_nba2k2);
                    break;
            }
            // The top bar collapses the card, while the bind button passes this game to the bind
            // listener.
            viewHolder.top.setOnClickListener(new CollapseClickListener(this, position));
            viewHolder.bind.setOnClickListener(new ExtendBindClickListener(this, position));
        } else if (holder instanceof NotExtendViewHolder) {
            NotExtendViewHolder viewHolder = (NotExtendViewHolder) holder;
            ChannelRoleModel model = getItem(position);
            viewHolder.name.setText(model.channel.name);
            ImageLoader.displayImage(context, viewHolder.pic, model.channel.getLogo());
            // A collapsed card expands on a tap anywhere in the row.
            viewHolder.itemView.setOnClickListener(new ExpandClickListener(this, position));
        }
    }

    @Override
    public void setData(List<ChannelRoleModel> lists) {
        // The position maps are rebuilt from scratch, so no role from an older list carries over
        // to a new one.
        binds.clear();
        servers.clear();
        roles.clear();
        int size = lists.size();
        for (int index = 0; index < size; index++) {
            ChannelRoleModel model = lists.get(index);
            // A model counts as bound when its role list is non-null. That list must then hold at
            // least one entry, since get(0) is read, and only this first role is kept.
            if (model.role != null) {
                binds.put(index, true);
                servers.put(index, model.server);
                roles.put(index, model.role.get(0));
            }
        }
        // Called after the maps are filled, so any rebind the base class triggers already sees the
        // new view types.
        super.setData(lists);
    }

    /**
     * Views of the bound card, looked up once for each inflated view.
     */
    public static class BindViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView pic;
        public TextView server;
        public TextView level;
        public TextView dq;
        public TextView gold;
        public TextView age;
        public TextView isOnline;
        public TextView lastLogin;
        public TextView bind;

        public BindViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            pic = (ImageView) itemView.findViewById(R.id.pic);
            server = (TextView) itemView.findViewById(R.id.server);
            level = (TextView) itemView.findViewById(R.id.level);
            dq = (TextView) itemView.findViewById(R.id.dq);
            gold = (TextView) itemView.findViewById(R.id.gold);
            age = (TextView) itemView.findViewById(R.id.age);
            isOnline = (TextView) itemView.findViewById(R.id.online_status);
            lastLogin = (TextView) itemView.findViewById(R.id.last_login);
            bind = (TextView) itemView.findViewById(R.id.bind);

        }
    }

    /**
     * Views of the expanded card. Its bind field comes from the bind_btn id.
     */
    public static class ExtendViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout top;
        public TextView name;
        public ImageView pic;
        public TextView bind;

        public ExtendViewHolder(View itemView) {
            super(itemView);
            top = (RelativeLayout) itemView.findViewById(R.id.top);
            name = (TextView) itemView.findViewById(R.id.name);
            pic = (ImageView) itemView.findViewById(R.id.pic);
            bind = (TextView) itemView.findViewById(R.id.bind_btn);
        }
    }

    public static class NotExtendViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView pic;

        public NotExtendViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            pic = (ImageView) itemView.findViewById(R.id.pic);
        }
    }

    /**
     * Receives the position of a card that was just expanded or collapsed.
     */
    public interface onGameClickListener {
        void onClick(int position);
    }

    /**
     * Ignores its argument and refreshes the whole list. Role changes reach a card only after
     * setData has rebuilt the maps.
     */
    public void notifyBind(ChannelRoleModel model) {
        notifyDataSetChanged();
    }

    /**
     * Receives the tapped card's model once its bind button passes both tap guards.
     */
    public interface onBindClickListener {
        void onClick(ChannelRoleModel channelRoleModel);
    }
}
