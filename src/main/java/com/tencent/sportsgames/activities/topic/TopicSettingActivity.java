/*
 * Two-tab screen built from a ViewPager and a PagerSlidingTabStrip, with titles from the fixed
 * titles array. The launching intent's "tab" extra picks the first page shown. setRecommendNum and
 * setAttentionNum store a count for tab 0 or tab 1, pass the whole array to the adapter and redraw
 * the tab strip.
 */
package com.tencent.sportsgames.activities.topic;

import android.support.v4.view.ViewPager;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.adapter.viewpager.TopicSettingPagerAdapter;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.widget.PagerSlidingTabStrip;

public class TopicSettingActivity extends BaseActivity {

    private TopicSettingPagerAdapter pagerAdapter;
    private PagerSlidingTabStrip tabLayout;
    private ViewPager viewPager;

    private String[] titles = {"推荐圈子", "已关注"};
    /**
     * nums[i] holds the count for tab i, and the same array is handed to the adapter on each
     * update.
     */
    private int[] nums = {0, 0};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_setting;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initUI() {
        loadNavBar(R.id.navigation_bar);
        tabLayout = (PagerSlidingTabStrip) findViewById(R.id.tab_layout);
        viewPager = (ViewPager)findViewById(R.id.pager);
        // initData relies on viewPager being set here.
        pagerAdapter = new TopicSettingPagerAdapter(getSupportFragmentManager(),this, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void initData() {
        // A missing extra gives tab 0. A value of 2 or more is ignored, so the pager stays on its
        // default page.
        int tab = getIntent().getIntExtra("tab",0);
        if (tab < titles.length){
            viewPager.setCurrentItem(tab);
        }
    }

    public void setRecommendNum(int num) {
        nums[0] = num;
        pagerAdapter.setNums(nums);
        tabLayout.notifyDataSetChanged();
    }

    public void setAttentionNum(int num) {
        nums[1] = num;
        pagerAdapter.setNums(nums);
        tabLayout.notifyDataSetChanged();
    }
}
