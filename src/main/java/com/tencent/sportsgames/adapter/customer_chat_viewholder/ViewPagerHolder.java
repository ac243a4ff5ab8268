/*
 * Binds a chat row with a tab strip over a ViewPager of problem pages and reports an event each
 * time it is bound. The constructor creates the pager adapter and the page-change listener once,
 * and it needs the context to be a BaseActivity for its support fragment manager. bindData then
 * hands the data to the adapter, attaches it, links the tabs and restores currentIndex.
 */
package com.tencent.sportsgames.adapter.customer_chat_viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.adapter.customer_chat.ChatViewPagerAdapter;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.model.customer_chat.ProblemViewPagerModel;
import com.tencent.sportsgames.module.report.TyeReport;
import com.tencent.sportsgames.widget.PagerSlidingTabStrip;

import java.util.List;

public class ViewPagerHolder extends RecyclerView.ViewHolder {
    private PagerSlidingTabStrip tabLayout;
    private ViewPager viewPager;
    private ChatViewPagerAdapter adapter;
    private String fromChannel = "";
    int currentIndex;
    List<ProblemViewPagerModel> data;

    public ViewPagerHolder(View itemView, Context context) {
        super(itemView);
        tabLayout = (PagerSlidingTabStrip) itemView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) itemView.findViewById(R.id.viewpager);
        tabLayout.setTypefaceStyle(Typeface.BOLD);
        // The cast fails for any context that is not a BaseActivity.
        adapter = new ChatViewPagerAdapter(((BaseActivity) context).getSupportFragmentManager(), context);
        viewPager.addOnPageChangeListener(new PagerPageChangeListener(this, context));
    }

    public void bindData(String channelNum, List<ProblemViewPagerModel> mdata) {
        this.data = mdata;
        adapter.setData(mdata);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        // currentIndex defaults to 0, so unless something has changed it, the first page is
        // selected.
        if (currentIndex >= 0) {
            viewPager.setCurrentItem(currentIndex);
        }
        // Reports event 1004 with the channel number and the first page's id joined by a comma;
        // get(0) needs mdata to hold at least one page.
        TyeReport.addRegularReport("1004",
                channelNum + "," + this.data.get(0).id);
    }
}
