/*
 * Hosts a two-tab ViewPager using TopicPagerAdapter, bound to a PagerSlidingTabStrip, with a
 * search action on the navigation bar. A starting tab can come from the "index" argument read in
 * onCreate or from setIndex. onResume jumps to that tab once and resets index to -1. jumpTo posts
 * SetCurrentPageRunnable2 to a Handler, so the page switch runs after the current message instead
 * of inside the caller.
 */
package com.tencent.sportsgames.fragment.topic;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.adapter.viewpager.TopicPagerAdapter;
import com.tencent.sportsgames.base.fragment.BaseFragment;
import com.tencent.sportsgames.cache.Global;
import com.tencent.sportsgames.widget.PagerSlidingTabStrip;

public class TopicFragment extends BaseFragment {

    private PagerSlidingTabStrip tabLayout;
    ViewPager viewPager;
    TopicPagerAdapter adapter;
    private String[] titles = {"圈子", "话题"};
    /**
     * -1 means no tab is pending. Any value of 0 or more is applied on the next onResume.
     */
    private int index = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent();
    }

    @Override
    protected void initUI() {
        loadNavBar(R.id.navigation_bar);
        mNavBar.setOnRightButtonClickListener(new TopicSearchClickListener(this));
        tabLayout = (PagerSlidingTabStrip) rootView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        tabLayout.setTypeface(Global.TTTGB, Typeface.ITALIC);
        viewPager.addOnPageChangeListener(new TopicPageChangeListener(this));
        initPsts();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_topic;
    }

    @Override
    protected void initListener() {

    }

    /*********************************************** ViewPager ********************************************/
    private void initPsts() {
        // The child fragment manager nests the page fragments under this one.
        adapter = new TopicPagerAdapter(getChildFragmentManager(), getActivity(), titles);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (index >= 0) {
            jumpTo(index);
            // Cleared so later resumes keep whatever tab the user picked.
            index = -1;
        }
    }

    /************************************************** 跳转不同界面 ***************************************************/


    public void jumpTo(int index) {
        // new Handler() binds to the calling thread's Looper, so jumpTo must be called from a
        // thread that has one, such as the main thread.
        new Handler().post(new SetCurrentPageRunnable2(this, index));
    }

    /**************************************************解析intent**************************************************/

    public void setIndex(int index) {
        this.index = index;
    }

    public void handleIntent() {
        if (getArguments() == null) {
            return;
        }
        try {
            if (getArguments().containsKey("index")) {
                // The value is parsed from its string form, so an int and a numeric string both
                // work. A non-numeric or null value throws, the exception is caught, and index
                // stays unchanged.
                index = Integer.parseInt(getArguments().get("index").toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
