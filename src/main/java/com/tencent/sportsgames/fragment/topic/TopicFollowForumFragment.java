/*
 * Shows a four-column grid of forum entries and also embeds a BaseWeexFragment in a child
 * container. Data setup installs the grid with TopicAllForumAdapter and stores one section, titled
 * by the first entry of title, whose only element is the myChannels list. Each onResume sends
 * requestSortForum with a FollowEmptyCallBack holding this fragment. getRecommendForum and
 * setForumData are package-private, so other classes in this package, such as those callbacks, can
 * start the next request or push the flattened sections to the adapter.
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
import com.tencent.sportsgames.module.forum.ForumHandler;
import com.tencent.sportsgames.weex.base.BaseWeexFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子关注
 */
public class TopicFollowForumFragment extends BaseFragment {

    TopicAllForumAdapter adapter;
    private RecyclerView recyclerView;
    private ImageView publish;
    private ImageView setting;
    /**
     * title and dataList run in parallel: title entry i labels section i of dataList, and
     * combineDate depends on that index pairing.
     */
    private List<String> title = new ArrayList<>();
    /**
     * This list instance itself is stored as one element of the first section, so the section
     * holds one object and not the list's contents.
     */
    List<Object> myChannels = new ArrayList<>();
    private List<List<Object>> dataList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.sportsgames.intent.intent_broadcast_weex_global");

    }

    @Override
    protected void initUI() {
        super.initUI();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);

        // Commits a child transaction that adds a BaseWeexFragment, built from the argument "11",
        // into the weex_fragment container. The child fragment manager nests that fragment's
        // lifecycle under this one.
        FragmentTransaction fm = getChildFragmentManager().beginTransaction();
        BaseWeexFragment fragment = BaseWeexFragment.newInstance("11" , null);
        fm.add(R.id.weex_fragment,fragment);
        fm.commit();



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
        // The lookup receives this fragment and decides, per position, how many of the four
        // columns an item spans.
        gridLayoutManager.setSpanSizeLookup(new FollowForumSpanSizeLookup(this));
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new TopicAllForumAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // Every run of init appends another title and section, so both lists grow if it runs more
        // than once. A single run leaves one title and one section of size one.
        title.add("推荐圈子");
        List<Object> forum = new ArrayList<>();
        forum.add(myChannels);
        dataList.add(forum);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The request runs on every resume, not only the first, so returning to the screen fetches
        // the list again.
        getTopicChannel();
    }


    /**
     * Not called within this class. Its package-private visibility lets the callback classes in
     * this package call it.
     */
    final void getRecommendForum() {
        ForumHandler.getInstance().requestRecommendForum(new FollowChannelsCallBack(this));
    }



    private void getTopicChannel() {
        ForumHandler.getInstance().requestSortForum(new FollowEmptyCallBack(this));
    }



    final void setForumData() {
        List<Object> data = combineDate(title, dataList);
        adapter.setData(data);
    }


    /**
     * Flattens the sections into one list: for each non-empty section it adds that section's
     * title, or "" when title is shorter, followed by the section's items. For example, [A] with
     * [[x,y],[],[z]] gives [A,x,y,"",z]: the empty section is skipped along with its title, and
     * index 2 has no title.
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
    protected int getLayoutId() {
        return R.layout.fragment_follow_topic_forum;
    }
}
