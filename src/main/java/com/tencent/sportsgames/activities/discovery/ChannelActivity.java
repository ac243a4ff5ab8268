/*
 * Builds the channel management screen from three separate requests: all channels, the user's
 * ordered channels and the channel types. mergeChannel does nothing until all three isGet flags
 * are true, so it can be called after each response and builds the list only once. The merged list
 * mixes section titles with channel entries and goes to ChannelAllAdapter along with per-type
 * counts and id lookups. The nav bar's right button toggles edit mode, and leaving edit mode saves
 * the adapter's order through ChannelHandler.setSortChannel. While editing, the back button opens
 * a save dialog instead of closing the screen.
 */
package com.tencent.sportsgames.activities.discovery;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.SpannableStringBuilder;
import android.view.Gravity;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.adapter.channel.ChannelAllAdapter;
import com.tencent.sportsgames.adapter.channel.EditChangeListener;
import com.tencent.sportsgames.adapter.channel.TouchCallBack;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.model.discovery.ChannelTypeModel;
import com.tencent.sportsgames.module.channel.ChannelHandler;
import com.tencent.sportsgames.util.SpannableStringUtil;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.UpdateDialog;
import com.tencent.sportsgames.widget.animationView.ScaleItemAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChannelActivity extends BaseActivity {
   ChannelAllAdapter channelAdapter;
   boolean isEdit = false;
   private ItemTouchHelper helperOwn;
   private List<EditChangeListener> changeListenerList = new ArrayList<>();
   ArrayList<ChannelModel> allSelectChannel = new ArrayList<>();


   ArrayList<ChannelModel> allChannelList = new ArrayList<>();
   ArrayList<ChannelTypeModel> allChannelTypes = new ArrayList<>();

   /**
    * One flag per request; mergeChannel needs all three to be true before it builds anything.
    */
   boolean isGetAllChannels,isGetSortChannels, isGetChannelTypes;


   /**
    * One entry per channel type, holding the number of that type's channels listed under its
    * section, which excludes channels the user already follows.
    */
   private List<ChannelTypeCntModel> typeCntMap = new ArrayList<>();
   /**
    * A flat list for the adapter: String section titles, the top channel from ChannelHandler, the
    * followed channels, then each type's name followed by its unfollowed channels.
    */
   private List<Object> diffChannelData = new ArrayList<>();
   /**
    * Maps a channel id to its position in its type's channels array, not to its position in
    * diffChannelData.
    */
   HashMap<String, Integer> channelIndex = new HashMap<>();
   /**
    * Maps a channel id to the name of the type whose section it belongs to.
    */
   HashMap<String, String> channelType = new HashMap<>();


    private RecyclerView channelAllRv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        loadNavBar(R.id.navigation_bar);

        mNavBar.getText().setTextColor(getResources().getColor(R.color.white));
        // Characters 0 to 2 cover the whole two-character label, so all of it is drawn at size 13
        // and in bold.
        mNavBar.setRightText(SpannableStringUtil.getBoldSpan(SpannableStringUtil.getSizeSpan(new SpannableStringBuilder("管理"), 13, 0, 2), 0, 2));
        mNavBar.setRightTextColor(getResources().getColor(R.color.white));

        channelAllRv = (RecyclerView) findViewById(R.id.channel);
        // The same ItemTouchHelper goes to the adapter and is attached to the RecyclerView, so the
        // adapter can start drags that the helper then handles.
        helperOwn = new ItemTouchHelper(new TouchCallBack());
        channelAdapter = new ChannelAllAdapter(this,helperOwn);
        channelAllRv.setAdapter(channelAdapter);
        helperOwn.attachToRecyclerView(channelAllRv);

        ScaleItemAnimator itemAnimator = new ScaleItemAnimator();
        itemAnimator.setAddDuration(250);
        itemAnimator.setRemoveDuration(250);
        // Turning off change animations keeps in-place item updates from cross-fading; only add
        // and remove are animated, each for 250 ms.
        itemAnimator.setSupportsChangeAnimations(false);
        channelAllRv.setItemAnimator(itemAnimator);

        // Four columns; ChannelSpanSizeLookup gives title and bottom rows all four spans.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new ChannelSpanSizeLookup(this));
        channelAllRv.setLayoutManager(layoutManager);

    }

    @Override
    protected void initListener() {
        super.initListener();

        mNavBar.setOnRightButtonClickListener(new ChannelEditClickListener(this));
        mNavBar.setOnLeftButtonClickListener(new ChannelBackClickListener(this));
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter is registered before any data arrives so editChange can reach it.
        addEditChangeListener(channelAdapter);
        //获取所有频道和用户已关注的频道
        getAllChannel();
        getSortChannel();
        getAllTypeChannel();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void getSortChannel() {
        ChannelHandler.getInstance().getSortChannel(new ChannelSortCallBack(this));
    }

    private void getAllTypeChannel() {
        ChannelHandler.getInstance().getAllTypeChannel( new ChannelTypeCallback(this));
    }

    private void getAllChannel() {
        ChannelHandler.getInstance().getAllChannel( new ChannelCallback(this));
    }

    final void mergeChannel(){
        if (isGetAllChannels && isGetSortChannels && isGetChannelTypes) {
            // The outputs are cleared first so that a second full merge rebuilds the lists instead
            // of appending duplicates.
            typeCntMap.clear();
            channelIndex.clear();
            diffChannelData.clear();
            channelType.clear();
            diffChannelData.add("我的频道");
            diffChannelData.add(ChannelHandler.getInstance().getTopChannel());
            diffChannelData.addAll(allSelectChannel);
            for (ChannelTypeModel tmp : allChannelTypes) {
                if (tmp == null || tmp.channels == null) {
                    continue;
                }
                diffChannelData.add(tmp.name);
                int numAddedType = 0;
                for (int idx=0; idx<tmp.channels.length; idx++) {
                    ChannelModel model;
                    // Ids containing "test" are resolved through getTestChannel instead of
                    // getChannel.
                    if (tmp.channels[idx].contains("test")) {
                        model = ChannelHandler.getInstance().getTestChannel(tmp.channels[idx]);
                    } else {
                        model = ChannelHandler.getInstance().getChannel(tmp.channels[idx]);
                    }
                    // Ids the handler cannot resolve are skipped and get no channelType or
                    // channelIndex entry.
                    if (model == null)
                        continue;
                    channelType.put(model.id, tmp.name);
                    // Followed channels still get type and index entries but are not listed again.
                    // For example, if a type has channels a, b and c and b is followed, a and c
                    // are added, the count is 2, and the indexes are a→0, b→1 and c→2. contains
                    // depends on ChannelModel equality.
                    if (!allSelectChannel.contains(model)) {
                        diffChannelData.add(model);
                        numAddedType++;
                    }
                    channelIndex.put(model.id, idx);
                }
                // A count is recorded for every non-null type, even when it is 0.
                typeCntMap.add(new ChannelTypeCntModel(tmp.name, numAddedType));
            }
            channelAdapter.setData(allSelectChannel, diffChannelData, typeCntMap, channelIndex, channelType);
        }
    }

    /**
     * A pair of a type name and the number of channels shown under it, one per section in
     * typeCntMap.
     */
    public class ChannelTypeCntModel {
        String typeName;
        int count;

        public ChannelTypeCntModel(String typeName, int count) {
            this.typeName = typeName;
            this.count = count;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * Returns the live allSelectChannel list that ChannelSortCallBack fills.
     */
    public List<ChannelModel> getMyChannelList(){
        return allSelectChannel;
    }

    private void addEditChangeListener(EditChangeListener listener) {
        this.changeListenerList.add(listener);
    }


    /**
     * Flips edit mode. Finishing an edit saves the adapter's current data as the new order, with
     * no callback. Every registered listener is then told the new state.
     */
    public void editChange() {
        isEdit = !isEdit;
        if (isEdit == true) {
            mNavBar.setRightText("完成");
        } else {
            mNavBar.setRightText("管理");
            ChannelHandler.getInstance().setSortChannel(channelAdapter.getData(), null);
        }

        if (changeListenerList != null && changeListenerList.size() > 0) {
            for (int i = 0; i < changeListenerList.size(); ++i) {
                changeListenerList.get(i).editChange(isEdit);
            }
        }

    }

    /*dialog=============================================*/

    public void showDialog() {
        UpdateDialog update = UiUtils.showUpadateDialog(this, "是否保存修改", "", "保存", "放弃", new ChannelDialogListener(this));
        update.setCaptionGravity(Gravity.CENTER);
        update.setHiddenDevideLine();
    }

    @Override
    public void onBackPressed() {
        // While editing, back opens the save dialog and does not leave the screen.
        if(isEdit){
            showDialog();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel;
    }
}
