/*
 * Shows all forums as a four-column grid with an embedded Weex fragment above it. On each resume
 * it starts requests for followed forums and the forum count. Their callbacks, and the one passed
 * by getRecommendForum, get this fragment and can update myChannels, the count fields and
 * isTryRequest. setForumData flattens titles and sections into the adapter list, with each
 * non-empty section led by its title.
 */
package com.tencent.sportsgames.fragment.topic;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.adapter.topic.TopicAllForumAdapter;
import com.tencent.sportsgames.base.fragment.BaseFragment;
import com.tencent.sportsgames.module.UIHandler;
import com.tencent.sportsgames.module.forum.ForumHandler;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.weex.base.BaseWeexFragment;

import java.util.ArrayList;
import java.util.List;

public class TopicAllForumFragment extends BaseFragment
{
    private RecyclerView recyclerView;
    private ImageView setting;
    private ImageView publish;
    TopicAllForumAdapter adapter;
    private List<String> title = new ArrayList<>();
    private List<List<Object>> dataList = new ArrayList<>();
    /**
     * Shared with the single section built in init. Changing this list changes what setForumData
     * shows, without rebuilding dataList.
     */
    List<Object> myChannels = new ArrayList<>();
    /**
     * -1 until a callback stores a count.
     */
    int allForumNum = -1;
    int myFollowForumNum = -1;
    boolean isTryRequest = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.sportsgames.intent.intent_broadcast_weex_global");
        // The progress layer is shown before any view exists.
        UiUtils.showSysProgressLayer(getContext(), "数据加载中...");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_topic_forum;
    }

    @Override
    protected void initUI() {
        super.initUI();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The Weex page is added once, when the view is created.
        BaseWeexFragment fragment = BaseWeexFragment.newInstance("11", null);
        ft.add(R.id.weex_fragment, fragment);
        ft.commit();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        super.initData();
        init();
    }


    private void init() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        // Spans per item come from AllForumSpanSizeLookup, out of 4 columns.
        gridLayoutManager.setSpanSizeLookup(new AllForumSpanSizeLookup(this));
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new TopicAllForumAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        title.add("推荐圈子");
        List<Object> section = new ArrayList<>();

        // The whole myChannels list becomes one item of the section, not its separate elements.
        section.add(myChannels);
        dataList.add(section);
        UIHandler.getInstance().setForumRecommendView(recyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on every resume, before the new requests start.
        isTryRequest = false;
        getTopicChannel();
        getAllChannel();
    }

    final void getRecommendForum(){
        ForumHandler.getInstance().requestRecommendForum(new AllForumChannelsCallBack(this));
    }

    private void getTopicChannel() {
        ForumHandler.getInstance().requestSortForum(new MyFollowForumCallBack(this));
    }

    private void getAllChannel() {
        ForumHandler.getInstance().getAllForum(new AllForumCountCallBack(this));
    }

    final void setForumData() {
        List<Object> result = combineDate(title, dataList);
        adapter.setData(result);
    }

    /**
     * Empty sections are skipped with their titles. A section with no matching title gets "". For
     * example, titles ["推荐圈子"] with sections [[myChannels]] give ["推荐圈子", myChannels].
     */
    private List<Object> combineDate(List<String> title, List<List<Object>> list) {
        List<Object> data = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i).size() == 0) {
                continue;
            }
            if (i < title.size()) {
                data.add(title.get(i));
            } else {
                data.add("");
            }
            data.addAll(list.get(i));
        }
        return data;
    }

    public void hiddenRecycleView(){
    }
}
