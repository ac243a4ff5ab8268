/*
 * Hosts the forum tab's three-page pager and can open on a requested page. The "index" fragment
 * argument, or setIndex, stores a pending page. jumpTo applies it once, after the pager is built
 * and again on each resume, then clears it to -1. Becoming visible reports a tab-click event.
 */
package com.tencent.sportsgames.fragment.topic;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.adapter.viewpager.TopicForumPagerAdapter;
import com.tencent.sportsgames.base.fragment.BaseFragment;
import com.tencent.sportsgames.cache.Global;
import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.widget.PagerSlidingTabStrip;

import java.util.HashMap;

public class ForumFragment extends BaseFragment {
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabLayout;
    private TopicForumPagerAdapter adapter;
    private String[] titles = {"  圈子", "全部帖子", "关注帖子"};
    private int index = -1;//初始值为-1，标识要跳转的位置

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_topic_forum;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent();
    }

    @Override
    protected void initUI() {
        tabLayout = (PagerSlidingTabStrip) rootView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // Tab labels use the app-wide Global.TTTGB typeface in italic.
        tabLayout.setTypeface(Global.TTTGB, Typeface.ITALIC);
        initPsts();
    }

    @Override
    protected void initListener() {

    }

    private void initPsts() {
        adapter = new TopicForumPagerAdapter(getChildFragmentManager(), getActivity(), titles);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        // Applies a pending index as soon as the pager has its adapter.
        jumpTo();
        try {
            // The listener holds this fragment. Any error while attaching it is only printed, and
            // the pager still works.
            tabLayout.setOnPageChangeListener(new ForumPageChangeListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        jumpTo();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            HashMap<String, String> map = new HashMap<>();
            map.put("name", "forum");
            BeaconHelper.reportUserAction("click_forum_2nd_tab", map);
        }
    }

    public void jumpTo() {
        // A negative index means nothing is pending. Resetting to -1 afterward makes each request
        // apply once, so later resumes keep the page the user chose.
        if (index < 0) { return; }
        if (viewPager != null) {
            // Before initUI runs, viewPager is null. The pending index is then dropped without
            // switching.
            viewPager.setCurrentItem(index);
        }
        index = -1;
    }

    public void setIndex(int index) {
        this.index = index;
    }


    public void handleIntent() {
        if (getArguments() == null) {
            return;
        }
        try {
            if (getArguments().containsKey("index")) {
                // The value can be any type, because it goes through toString and parseInt. Parse
                // errors are printed, and index keeps its previous value.
                index = Integer.parseInt(getArguments().get("index").toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveChannel() {
        // The community tab can open on its second page before this page has its views.
        if (adapter == null) {
            return;
        }
        // The result is not used. Only the adapter's own getItem work for position 0 takes effect.
        adapter.getItem(0);
    }
}
