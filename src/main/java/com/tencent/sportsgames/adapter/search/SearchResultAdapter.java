/*
 * Builds one search result fragment per tab and picks the result category from the tab's title.
 * Any title other than the four known ones falls back to the combined category.
 */
package com.tencent.sportsgames.adapter.search;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tencent.sportsgames.fragment.search.SearchResultAllFragment;

public class SearchResultAdapter extends FragmentPagerAdapter {


    private Context context;
    private String[] titles;
    private String keywords;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public SearchResultAdapter(FragmentManager fm, Context context, String[] titles) {
        super(fm);
        this.context = context;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Titles map to categories as 用户 to user, 资讯 to pgc, 帖子 to ugc and 话题 to topic. Any other
        // title yields all. Because equals is called on the literal, a null title also yields all.
        if ("用户".equals(titles[position])) {
            return SearchResultAllFragment.newInstance("user");
        } else if ("资讯".equals(titles[position])) {
            return SearchResultAllFragment.newInstance("pgc");
        } else if ("帖子".equals(titles[position])) {
            return SearchResultAllFragment.newInstance("ugc");
        } else if ("话题".equals(titles[position])) {
            return SearchResultAllFragment.newInstance("topic");
        } else {
            return SearchResultAllFragment.newInstance("all");
        }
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
