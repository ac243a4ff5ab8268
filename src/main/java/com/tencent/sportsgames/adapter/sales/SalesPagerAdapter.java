/*
 * Supplies one fragment per tab title for a sales channel page. The tab whose title equals the
 * activity-zone literal gets the sales activity list. Every other tab gets a secondary channel
 * fragment built from the same channel model and page list id.
 */
package com.tencent.sportsgames.adapter.sales;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tencent.sportsgames.fragment.channel.SecondaryFragment;
import com.tencent.sportsgames.fragment.sales.SalesActivityFragment;
import com.tencent.sportsgames.model.discovery.ChannelModel;

public class SalesPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private String[] titles;
    private ChannelModel model;
    private String pageListId;

    public SalesPagerAdapter(FragmentManager fm, Context context, String[] titles, ChannelModel model, String pageListId) {
        super(fm);
        this.context = context;
        this.titles = titles;
        this.model = model;
        this.pageListId = pageListId;
    }

    @Override
    public Fragment getItem(int position) {
        // Matching uses the exact title text, so the number and order of pages come entirely from
        // the titles array passed in. A null title throws here, because equals is called on the
        // title itself.
        if(titles[position].equals("活动专区")){
            SalesActivityFragment fragment = SalesActivityFragment.newInstance(model, pageListId);
            return fragment;
        }

        SecondaryFragment fragment = SecondaryFragment.newInstance(model, pageListId, -1);
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
