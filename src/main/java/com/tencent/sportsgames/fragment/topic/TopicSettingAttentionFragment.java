/*
 * Lists the forums the user follows in a vertical settings list, with per-item actions handled by
 * TopicSettingAdapter. The list is fetched through getSortForum(false, ...) on every resume and
 * every time the fragment becomes visible after onCreate, with AttentionForumCallBack receiving
 * this fragment. clickOnSetting carries @CheckLogin and forwards a setting click to the adapter,
 * and onDestroy passes destruction on to the adapter.
 */
package com.tencent.sportsgames.fragment.topic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.adapter.topic.TopicSettingAdapter;
import com.tencent.sportsgames.aop.CheckLogin;
import com.tencent.sportsgames.base.fragment.BaseFragment;
import com.tencent.sportsgames.model.topic.ForumModel;
import com.tencent.sportsgames.module.forum.ForumHandler;

import java.util.ArrayList;

/**设置--关注圈子*/

public class TopicSettingAttentionFragment extends BaseFragment {

    TopicSettingAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Guards setUserVisibleHint, which a pager can call before onCreate, so no fetch starts before
     * the fragment is created.
     */
    private boolean isCreated = false;
    /**
     * Package-private, so classes in this package such as the fetch callback can reach it.
     */
    ArrayList<ForumModel> data = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    @Override
    protected void initUI() {
        super.initUI();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_list);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter is built here, so initListener, which uses it, must run after initUI.
        adapter = new TopicSettingAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnTopicItemClick(new AttentionItemClickListener(this));
        adapter.setOnTopicItemClick(new AttentionSettingClickListener(this));
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        getTopicChannel();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isCreated) {
            getTopicChannel();
        }
    }


    private void getTopicChannel() {
        // The same callback type receives this fragment whether the fetch was triggered by resume
        // or by visibility.
        ForumHandler.getInstance().getSortForum(false, new AttentionForumCallBack(this));

    }



    /*************************************置顶、取消关注************************************************/
    @CheckLogin
    public void clickOnSetting(ForumModel channel, TopicSettingAdapter.ViewHolder holder, ViewGroup parent) {
        adapter.clickTopicSetting(channel, holder, parent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter is created in initUI, so this call assumes the view was built.
        adapter.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }
}
