/*
 * Drives one RecyclerView that shows a channel picker: a title row with a hint, a fixed top
 * channel, the user's chosen channels, then one titled section per channel type holding the
 * channels not yet chosen, and a trailing background row. Every row comes from the flat list
 * diffChannelData. Its layout is mirrored by allSelectChannel, the chosen channels two rows later,
 * and by typeCntMap, the unchosen count of each section. addData, removeData and itemMoved
 * therefore edit these together so that getItemViewType keeps mapping positions correctly. setData
 * must run first, since it installs the shared lists and recounts the game channels that
 * removeData guards.
 */
package com.tencent.sportsgames.adapter.channel;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.discovery.ChannelActivity;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also implements editChange for the edit toggle and itemMoved for drag moves, both reached
 * through the two interfaces it declares.
 */
public class ChannelAllAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder, ChannelModel>
        implements EditChangeListener, ItemHelper {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static final long SPACE_TIME = 0;
    /**
     * Passed as the type argument to modifyGameChannel and changeDataPosition; any value other
     * than ADD_CHANNEL is handled as a removal.
     */
    public static final int ADD_CHANNEL = 0;
    public static final int DEl_CHANNEL = 1;

    /**
     * View types returned by getItemViewType and dispatched on in onCreateViewHolder; any type not
     * matched there is built as a title row.
     */
    public static int TOP_CHANNEL_ITEM = 3;
    public static int MY_CHANNEL_ITEM = 1;
    public static int OTHER_CHANNEL_ITEM = 2;
    public static int CHANNEL_TITLE = 0;
    public static int BOTTOM_ITEM = 4;

    ItemTouchHelper mItemTouchHelper;
    /**
     * Set by editChange. It changes the first title's hint, dims the top channel and shows the add
     * or delete icons when rows bind.
     */
    boolean isEdit;
    private int itemHeight;
    /**
     * Chosen channels in display order; element i is drawn at adapter position i + 2, because
     * diffChannelData holds the title and the top channel first.
     */
    private List<ChannelModel> allSelectChannel = new ArrayList<>();
    /**
     * Unchosen count per section, in the same order as the sections appear in diffChannelData;
     * changeDataPosition walks it to find where a section starts.
     */
    List<ChannelActivity.ChannelTypeCntModel> typeCntMap = new ArrayList<>();
    /**
     * Channel id to sort rank, used to put a removed channel back at its ranked place inside its
     * section.
     */
    HashMap<String, Integer> channelIndex = new HashMap<>();
    /**
     * Flat row list: index 0 a String title, index 1 the top channel, then the chosen channels,
     * then for each section a String title followed by its ChannelModels. The extra adapter row
     * just past its end is the bottom item.
     */
    List<Object> diffChannelData = new ArrayList<>();
    /**
     * Channel id to the title of its section; a missing or empty title makes addData, removeData
     * and changeDataPosition return without changes.
     */
    HashMap<String, String> channelType = new HashMap<>();
    ChannelActivity activity;
    long lastClickTime;
    long startTime;

    public ChannelAllAdapter(ChannelActivity activity, ItemTouchHelper helper){
        super(activity);
        this.activity = activity;
        mItemTouchHelper = helper;
    }



    public class TitleViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView sign;
        private View placeholder;

        public TitleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            sign = itemView.findViewById(R.id.sign);
            placeholder = itemView.findViewById(R.id.placeholder);
        }
    }

    public class OtherChannelViewHolder extends RecyclerView.ViewHolder {
        private TextView channelName;
        private ImageView channelSelect;

        public OtherChannelViewHolder(View itemView) {
            super(itemView);
            this.channelName = itemView.findViewById(R.id.channel_name);
            this.channelSelect = itemView.findViewById(R.id.channel_select);
        }
    }

    public class TopChannelViewHolder extends RecyclerView.ViewHolder {
        private TextView channelName;
        private ImageView channelSelect;

        public TopChannelViewHolder(View itemView) {
            super(itemView);
            this.channelName = itemView.findViewById(R.id.channel_name);
            this.channelSelect = itemView.findViewById(R.id.channel_select);
        }
    }

    public class MyChannelViewHolder extends RecyclerView.ViewHolder {
        private TextView channelName;
        private ImageView channelSelect;

        public MyChannelViewHolder(View itemView) {
            super(itemView);
            this.channelName = itemView.findViewById(R.id.channel_name);
            this.channelSelect = itemView.findViewById(R.id.channel_select);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.log("ChannelAllAdapter", "onCreateViewHolder-------type" + viewType);
        if (viewType == BOTTOM_ITEM){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_background_item, parent, false);
            ChannelAllAdapter.ViewHolder holder = new ViewHolder(view);
            return holder;
        }else if(viewType == OTHER_CHANNEL_ITEM){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_pick_item, parent, false);
            OtherChannelViewHolder holder = new OtherChannelViewHolder(view);
            holder.channelSelect.setBackground(context.getResources().getDrawable(R.drawable.channel_item_add));
            holder.itemView.setOnClickListener(new OtherChannelClickListener(this, holder));
            holder.itemView.setOnLongClickListener(new EditModeLongClickListener(this));
            return holder;
        }else if (viewType == TOP_CHANNEL_ITEM){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_pick_item, parent, false);
            TopChannelViewHolder holder = new TopChannelViewHolder(view);
            holder.channelSelect.setVisibility(View.INVISIBLE);
            return holder;
        }else if(viewType == MY_CHANNEL_ITEM){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_pick_item, parent, false);
            MyChannelViewHolder holder = new MyChannelViewHolder(view);
            holder.channelSelect.setBackground(context.getResources().getDrawable(R.drawable.channel_item_del));
            holder.itemView.setOnClickListener(new MyChannelClickListener(this, holder));
            holder.itemView.setOnLongClickListener(new MyChannelLongClickListener(this, holder));
            holder.itemView.setOnTouchListener(new MyChannelTouchListener(this, holder));
            UiUtils.expandTriggerArea(holder.channelSelect, 100, 100, 10, 10);
            return holder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_title_item, parent, false);
            TitleViewHolder holder = new TitleViewHolder(view);
            return holder;
        }


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Logger.log("ChannelAllAdapter", "onBindViewHolder-------type" + position);
        if (holder instanceof TitleViewHolder){
            TitleViewHolder titleH = (TitleViewHolder)holder;
            String title = (String) diffChannelData.get(position);
            if (diffChannelData.get(position) instanceof String)
                titleH.title.setText(title);
            if (position == 0) {
                UiUtils.setViewVisible(titleH.sign, View.VISIBLE);
                if (isEdit)
                    titleH.sign.setText("长按拖动调整位置");
                else
                    titleH.sign.setText("点击管理或长按，编辑排序");
            } else {
                UiUtils.setViewVisible(titleH.sign,View.INVISIBLE);
            }

            // getLeftChannelCnt returns 10000 for an unknown title, so such a title never shows
            // the placeholder; a section whose count has fallen to 0, for example after its last
            // channel is added, shows it.
            if (position == 0 || getLeftChannelCnt(title) > 0) {
                UiUtils.setViewVisible(titleH.placeholder, View.GONE);
            } else {
                UiUtils.setViewVisible(titleH.placeholder, View.VISIBLE);
            }
        }

        if(holder instanceof TopChannelViewHolder){
            TopChannelViewHolder topH = (TopChannelViewHolder) holder;
            // In edit mode the fixed top channel is drawn at alpha 128 of 255, about half opacity.
            if (isEdit)
                topH.channelName.setTextColor(topH.channelName.getTextColors().withAlpha(128));
            else
                topH.channelName.setTextColor(topH.channelName.getTextColors().withAlpha(255));
            if (diffChannelData.get(position) instanceof ChannelModel){
                ChannelModel channelModel = (ChannelModel) diffChannelData.get(position);
                topH.channelName.setText(channelModel.name);
            }

        }
        if (holder instanceof MyChannelViewHolder) {
            MyChannelViewHolder myChannelH = (MyChannelViewHolder) holder;
            // Edit mode shows the delete icon and swaps in the shadowed background; other rows get
            // the plain one.
            if (isEdit) {
                UiUtils.setViewVisible(myChannelH.channelSelect, View.VISIBLE);
                myChannelH.channelName.setBackground(context.getResources().getDrawable(R.drawable.bg_white_soild_corner_7_shadow));

            } else {
                UiUtils.setViewVisible(myChannelH.channelSelect,View.INVISIBLE);
                myChannelH.channelName.setBackground(context.getResources().getDrawable(R.drawable.bg_white_soild_corner_7_no_shadow));
            }
            if (diffChannelData.get(position) instanceof ChannelModel) {
                ChannelModel channelModel = (ChannelModel) diffChannelData.get(position);
                myChannelH.channelName.setText(channelModel.name);
            }
        }
        if (holder instanceof OtherChannelViewHolder) {
            OtherChannelViewHolder otherChannelH = (OtherChannelViewHolder) holder;
            if (isEdit) {
                UiUtils.setViewVisible(otherChannelH.channelSelect, View.VISIBLE);
                otherChannelH.channelName.setBackground(context.getResources().getDrawable(R.drawable.bg_white_soild_corner_7_shadow));

            } else {
                UiUtils.setViewVisible(otherChannelH.channelSelect,View.INVISIBLE);
                otherChannelH.channelName.setBackground(context.getResources().getDrawable(R.drawable.bg_white_soild_corner_7_no_shadow));
            }
            if (diffChannelData.get(position) instanceof ChannelModel) {
                ChannelModel channelModel = (ChannelModel) diffChannelData.get(position);
                otherChannelH.channelName.setText(channelModel.name);
            }

        }

    }

    @Override
    public void itemMoved(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder desHolder) {
        int oldPosition = srcHolder.getAdapterPosition();
        int newPosition = desHolder.getAdapterPosition();
        if (oldPosition < 2 || oldPosition > allSelectChannel.size()+1 || newPosition < 2 || newPosition > allSelectChannel.size()+1 )
            return;
        if (!(diffChannelData.get(oldPosition) instanceof ChannelModel))
            return;
        Logger.log("ChannelAdapter", "item removed； oldPosition:"+oldPosition + ", newPosition:" + newPosition );
        // Both lists take the same move so that the two-row offset between them stays valid.
        ChannelModel mode = (ChannelModel) diffChannelData.remove(oldPosition);
        diffChannelData.add(newPosition, mode);
        allSelectChannel.remove(oldPosition-2);
        allSelectChannel.add(newPosition-2, mode);
        notifyItemMoved(oldPosition, newPosition);
    }


    @Override
    public void editChange(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == diffChannelData.size())
            return BOTTOM_ITEM;
        if (position == 0)
            return CHANNEL_TITLE;
        if (position == 1){
            return TOP_CHANNEL_ITEM;
        }
        if (position > 0 && position < allSelectChannel.size()+2){
            return MY_CHANNEL_ITEM;
        }
        if (diffChannelData.get(position) instanceof String){
            return CHANNEL_TITLE;
        } else {
            return OTHER_CHANNEL_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return diffChannelData.size()+1;
    }


    /**
     * Moves the unchosen channel at the given adapter position to the end of the chosen block. The
     * section title is notified because its placeholder depends on the count that
     * changeDataPosition lowers; the rebind happens on a later layout pass, after that change.
     */
    public void addData(ChannelModel channel, int position){
        String type = channelType.get(channel.id);
        if(TextUtils.isEmpty(type))
            return;

        //更新游戲頻道數量
        modifyGameChannel(channel, ADD_CHANNEL);
        notifyItemChanged(diffChannelData.indexOf(type));       //更新title 刷新子項
        changeDataPosition(channel, ADD_CHANNEL);
        notifyItemRemoved(position);
        // allSelectChannel has just grown by one, so size + 1 is the new last chosen position.
        // With three chosen channels before the add, the channel lands at position 5.
        notifyItemInserted(allSelectChannel.size() + 1);           //移動item
        // Rebinds from the new item down, since every section row below it shifted by one.
        notifyItemRangeChanged(allSelectChannel.size() + 1, diffChannelData.size());       //更新頻道
    }

    /**
     * Moves a chosen channel back into its section at its ranked place. A game channel (type 1 or
     * 2) is refused with a toast when it is the last one chosen, so at least one game channel
     * stays selected.
     */
    public void removeData(ChannelModel data, int position) {
        //指添加游戏频道时，至少保留一个
        if(!checkGameChannel(data)) {
            Toast.makeText(context, "请至少选择一个游戏频道", Toast.LENGTH_SHORT).show();
            return;
        }
        String type = channelType.get(data.id);
        if(TextUtils.isEmpty(type))
            return;
        modifyGameChannel(data, DEl_CHANNEL);
        notifyItemChanged(diffChannelData.indexOf(type));       //更新title 刷新子項
        changeDataPosition(data, DEl_CHANNEL);
        notifyItemRemoved(position);
        // The new position is looked up after the move, by equals, in diffChannelData.
        notifyItemInserted(diffChannelData.indexOf(data));
        notifyItemRangeChanged(position, diffChannelData.size());
    }


    /**
     * Stores the caller's lists and maps by reference, so changes made here and by the caller are
     * seen by both. It then recounts game channels from the new chosen list.
     */
    public void setData(List<ChannelModel> allSelectChannel, List<Object> diffChannelData, List<ChannelActivity.ChannelTypeCntModel> typeCntMap, HashMap<String, Integer> channelIndex, HashMap<String, String> channelType) {
        this.allSelectChannel = allSelectChannel;
        this.diffChannelData = diffChannelData;
        this.typeCntMap = typeCntMap;
        this.channelIndex = channelIndex;
        this.channelType = channelType;
        getGameChannelCnt();
        notifyDataSetChanged();
    }

    //添加或移除頻道時，改變頻道位置
    public void changeDataPosition(ChannelModel data, int type){
        String title = channelType.get(data.id);
        if (TextUtils.isEmpty(title))
            return;
        // Index just past the chosen block, which is the first section title; computed before
        // either list changes.
        int begin = allSelectChannel.size() + 2;
        // On add, the channel is removed from its section, which lies below begin, so begin stays
        // valid and the channel becomes the last chosen row while its section count drops by one.
        if (type == ADD_CHANNEL) {
            for (ChannelActivity.ChannelTypeCntModel it : typeCntMap) {
                if (title.equals(it.getTypeName())) {
                    it.setCount(it.getCount() - 1);
                }
            }
            allSelectChannel.add(data);
            diffChannelData.remove(data);
            diffChannelData.add(begin, data);
        } else {
            // On remove, the loop walks the sections in typeCntMap order, stepping over each title
            // (begin++) and its items, until it reaches the channel's section; there
            // getSortOfChannel adds the channel's rank inside it. Example: three chosen, section A
            // with 2 channels, section B with 1, channel in B; begin goes 5, 6, 8, then 9, and
            // rank 0 leaves it at 9.
            for (ChannelActivity.ChannelTypeCntModel it : typeCntMap){
                begin++;
                if(title.equals(it.getTypeName())){
                    begin += getSortOfChannel(diffChannelData.subList(begin, begin+it.getCount()), data);
                    it.setCount(it.getCount() + 1);
                    break;
                }
                begin += it.getCount();
            }
            allSelectChannel.remove(data);
            diffChannelData.remove(data);
            // The channel sat above begin, in the chosen block, so removing it shifts the section
            // rows up by one, hence begin - 1. In the example it lands at 8, right after B's
            // title, which moved from 8 to 7.
            diffChannelData.add(begin-1, data);
        }
    }

    /**
     * Returns the index of the first channel in data whose channelIndex rank is higher than the
     * given channel's, or data.size() if none is; ranks 1, 4, 7 with a channel of rank 5 give 2.
     * It returns 0 when channelIndex is null, when a non-ChannelModel entry is hit, or on any
     * exception, such as a missing id leaving a null rank to unbox.
     */
    public int getSortOfChannel(List<Object> data, ChannelModel channel){
        if (channelIndex == null)
            return 0;
        int ret = 0;
        try {
            for (; ret < data.size(); ret++){
                if (data.get(ret) instanceof ChannelModel){
                    ChannelModel model = (ChannelModel) data.get(ret);
                    if (channelIndex.get(model.id) > channelIndex.get(channel.id))
                        return ret;
                }
                else
                    return 0;
            }
            return data.size();
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * Number of chosen game channels (type 1 or 2); recounted by getGameChannelCnt and adjusted by
     * modifyGameChannel on each add or remove.
     */
    private int gameCnt = 0;

    /**
     * 获取游戏频道个数
     */
    public void getGameChannelCnt() {
        // Recounts from scratch over allSelectChannel.
        gameCnt = 0;
        for (int i = 0;i < allSelectChannel.size();i ++){
            if(allSelectChannel.get(i).type == 1 || allSelectChannel.get(i).type == 2){
                gameCnt += 1;
            }
        }
    }

    public void modifyGameChannel(ChannelModel data, int type) {
        // Non-game channels leave the count untouched; DEl_CHANNEL or any other type value
        // decrements.
        if(data.type != 1 && data.type != 2)
            return;
        if (type == ADD_CHANNEL){
            gameCnt += 1 ;
        } else {
            gameCnt -= 1;
        }
    }

    public boolean checkGameChannel(ChannelModel data) {
        // True for non-game channels. A game channel may be removed only while more than one is
        // chosen: gameCnt 2 allows it, 1 refuses it.
        if(data.type != 1 && data.type != 2)
            return true;
        if (gameCnt <= 1) {
            return false;
        }
        return true;

    }

    public int getLeftChannelCnt(String title) {
        // Count of unchosen channels left in the section with this title; an unknown title yields
        // 10000, which the title bind treats as non-empty.
        for (ChannelActivity.ChannelTypeCntModel it: typeCntMap) {
            if (it.getTypeName().equals(title))
                return it.getCount();
        }
        return 10000;
    }

    /**
     * 获取已选择的頻道
     */
    @Override
    public List<ChannelModel> getData(){
        // Returns the live list, not a copy, so it follows drags, adds and removes.
        return allSelectChannel;
    }
}
