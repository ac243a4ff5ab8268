/*
 * Shows followed forums and all forums in one four-column grid, with drag support through an
 * ItemTouchHelper using TouchCallBack and with 250 ms scale animations. Data setup sends two
 * separate requests. Each one resets its own flag, isGetAll or isGetMy, and hands this fragment to
 * a callback. setForumData flattens title and dataList and passes the result with myChannels to
 * the adapter. A receiver registered on the application context in onCreate holds this fragment
 * and is removed in onDestroy. A pause leaves edit mode through saveChangeData, and isDoSave with
 * isNeedReEdit calls changeEidt again after a return from background.
 */
package com.tencent.sportsgames.fragment.topic;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.adapter.channel.TouchCallBack;
import com.tencent.sportsgames.adapter.topic.TopicForumAdapter;
import com.tencent.sportsgames.base.fragment.BaseFragment;
import com.tencent.sportsgames.model.topic.ForumModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.forum.ForumHandler;
import com.tencent.sportsgames.module.report.TyeReport;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.animationView.ScaleItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子
 */
public class TopicForumFragment extends BaseFragment {

    TopicForumAdapter adapter;
    private ImageView publish;
    private RecyclerView recyclerView;
    List<String> title = new ArrayList<>();
    List<List<Object>> dataList = new ArrayList<>();
    List<String> myTitle = new ArrayList<>();
    List<ForumModel> myChannels = new ArrayList<>();
    /**
     * Each flag is reset to false when its request is sent. Both are package-private, so other
     * classes in this package can read or set them.
     */
    boolean isGetAll = false;
    boolean isGetMy = false;
    private ItemTouchHelper helper;
    private boolean isDoSave;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.sportsgames.intent.intent_broadcast_weex_global");
        filter.addAction("com.tencent.sportsgames.intent.intent_broadcast_refresh_new_data");
        filter.addAction("com.tencent.sportsgames.intent.intent_broadcast_refresh_user");
        // mReceiver is a field initializer, so it already exists here. Registering on the
        // application context keeps it alive beyond the fragment's view until unRegisterBroadcast
        // runs. The permission argument accepts broadcasts only from senders that hold that
        // permission.
        getActivity().getApplicationContext().registerReceiver(mReceiver, filter,
                "com.tencent.sportsgames.permission.BROADCAST", null);
        UiUtils.showSysProgressLayer(getContext(), "数据加载中...");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void initUI() {
        super.initUI();
        publish = (ImageView) rootView.findViewById(R.id.publish);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
    }

    @Override
    protected void initListener() {
        super.initListener();
        publish.setOnClickListener(new TopicForumClickListener(this));
    }

    @Override
    protected void initData() {
        super.initData();
        // init runs first, so adapter is set before any later setForumData call uses it.
        init();
        getAllChannel();
        getTopicChannel();
    }

    private void init() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        gridLayoutManager.setSpanSizeLookup(new TopicForumSpanSizeLookup(this));
        recyclerView.setLayoutManager(gridLayoutManager);
        ItemTouchHelper helper = new ItemTouchHelper(new TouchCallBack());
        helper.attachToRecyclerView(recyclerView);
        ScaleItemAnimator animator = new ScaleItemAnimator();
        animator.setRemoveDuration(250);
        animator.setAddDuration(250);
        // Turning off change animations means items updated in place are not animated, while adds
        // and removes use the 250 ms scale animation.
        animator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(animator);
        adapter = new TopicForumAdapter(getActivity(), helper);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    final void getTopicChannel() {
        isGetMy = false;
        // Emptied before the request, so setForumData passes an empty followed list until a reply
        // refills it.
        myChannels.clear();
        ForumHandler.getInstance().requestSortForum(new MyChannelCallBack(this));
    }

    final void getAllChannel() {
        isGetAll = false;
        ForumHandler.getInstance().getAllForum(new AllForumCallBack(this));
    }


    final void setForumData() {
        // A logged-out user always gets an empty followed list, whatever the last reply held.
        if (!AccountHandler.getInstance().isLogin()) {
            myChannels.clear();
        }
        myTitle.clear();
        myTitle.add("我的关注");
        List<String> titles = new ArrayList<>();
        List<List<Object>> dataLists = new ArrayList<>();
        // Copies of the outer lists are flattened, so combineDate works on a snapshot of which
        // sections exist.
        titles.addAll(title);
        dataLists.addAll(dataList);

        List<Object> data = combineDate(titles, dataLists);

        adapter.setData(data, myChannels);
    }

    /**
     * Same flattening as elsewhere in this package: titles [A,B] with sections [[],[y]] give
     * [B,y], because an empty section drops its title while indexes stay aligned.
     */
    private List<Object> combineDate(List<String> title, List<List<Object>> dataList) {
        List<Object> combine = new ArrayList<>();
        for (int i = 0, size = dataList.size(); i < size; i++) {
            if (dataList.get(i).size() == 0) {
                continue;
            }
            if (i < title.size()) {
                combine.add(title.get(i));
            } else {
                combine.add("");
            }
            combine.addAll(dataList.get(i));
        }
        return combine;
    }

    @Override
    public void reportData() {
        super.reportData();
        TyeReport.addRegularReport(this.getClass().getName());
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        // Leaving the page commits any edits: saveChangeData leaves edit mode if it is active and
        // marks isDoSave.
        saveChangeData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // isNeedReEdit is set only when all of these hold: this stop follows a save made during
        // the same pause, the app went to background, and both this fragment and its parent are
        // the visible ones. A stop caused by moving elsewhere inside the app leaves it false.
        if (SportsGamesApplicationLike.isBackground && isDoSave && getUserVisibleHint() && getParentFragment() != null && getParentFragment().getUserVisibleHint()) {
            isNeedReEdit = true;
        }
    }

    private boolean isNeedReEdit;

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        // Reset on each resume, so only a save made during the latest pause counts in onStop.
        isDoSave = false;
        if (isNeedReEdit && adapter != null) {
            // Calls changeEidt a second time, pairing with the call made by saveChangeData before
            // the app went to background.
            adapter.changeEidt();
            isNeedReEdit = false;
        }
    }

    public void saveChangeData() {
        // changeEidt runs only while adapter.isEdit is true, so repeated pauses outside edit mode
        // change nothing.
        if (adapter != null && adapter.isEdit) {
            adapter.changeEidt();
            isDoSave = true;
        }
    }

    /************************************************* 广播接收 *****************************************************/
    private BroadcastReceiver mReceiver = new TopicForumBroadcastReceiver(this);

    protected void unRegisterBroadcast() {
        // Does nothing on a second call. mReceiver is set to null afterwards, so a later call
        // skips unregistering.
        if (mReceiver != null) {
            if (getActivity() != null && getActivity().getApplicationContext() != null) {
                getActivity().getApplicationContext().unregisterReceiver(mReceiver);
            }
        }
        mReceiver = null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterBroadcast();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_forum;
    }
}
