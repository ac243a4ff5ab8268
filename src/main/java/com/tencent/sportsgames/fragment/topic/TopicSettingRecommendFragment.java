/*
 * Shows all recommended forums in a vertical list and marks those the user follows. Each resume
 * loads both the forum groups through RecommendForumCallBack and the followed set through
 * RecommendAttentionCallBack; becoming visible reloads only the followed set. Row taps go through
 * clickOnSetting, which hands a signed-in user's tap to the adapter and otherwise opens login.
 */
package com.tencent.sportsgames.fragment.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.LoginActivity;
import com.tencent.sportsgames.adapter.topic.TopicSettingAdapter;
import com.tencent.sportsgames.aop.CheckLogin;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.base.fragment.BaseFragment;
import com.tencent.sportsgames.model.topic.ForumModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.forum.ForumHandler;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import java.util.ArrayList;

/**
 * 管理社区
 * 推荐社区
 */
public class TopicSettingRecommendFragment extends BaseFragment {
    /**
     * Flattened forums from every group; RecommendForumCallBack clears and refills it.
     */
    ArrayList<ForumModel> data = new ArrayList<>();
    /**
     * Package-private so the callbacks and click listener can reach it; it is created in initUI.
     */
    TopicSettingAdapter adapter;

    private RecyclerView recyclerView;

    /**
     * Guards setUserVisibleHint, which a pager can call before onCreate; without it the follow
     * reload could start before the fragment is created.
     */
    private boolean isCreated = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    @Override
    protected void initUI() {
        super.initUI();
        recyclerView = rootView.findViewById(R.id.fragment_list);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new TopicSettingAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnTopicItemClick(new RecommendItemClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests repeat on every resume, so changes made elsewhere show on return.
        getAllChannel();
        getSelectChannel();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isCreated)
            getSelectChannel();
    }

    private void getAllChannel() {
        ForumHandler.getInstance().getAllForum(new RecommendForumCallBack(this));
    }

    private void getSelectChannel() {
        ForumHandler.getInstance().getSortForum(false, new RecommendAttentionCallBack(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter gets its own teardown call; since adapter is set in initUI, this expects the
        // UI to have been built.
        adapter.onDestroy();
    }

    @CheckLogin
    public void clickOnSetting(ForumModel channel, TopicSettingAdapter.ViewHolder holder, ViewGroup parent) {
        Logger.log("LOGLOG", "checkLogin");
        if (AccountHandler.getInstance().isLogin()) {
            adapter.clickTopicSetting(channel, holder, parent);
            return;
        }
        // Not logged in: open the login page instead
        Context context = UiUtils.getContext(this);
        // With no context the tap is dropped; the cast expects the context to be a BaseActivity.
        if (context != null) {
            context.startActivity(new Intent(context, LoginActivity.class));
            ((BaseActivity) context).overridePendingTransition(R.anim.anim_activity_up, R.anim.anim_activity_stay);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }
}
