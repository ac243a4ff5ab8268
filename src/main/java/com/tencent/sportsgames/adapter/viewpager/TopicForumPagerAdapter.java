/*
 * Creates pages by title. The title with two leading spaces gets a single TopicForumFragment kept
 * in a field. Two other titles get Weex fragments with keys "11" and "35", and any other title
 * gets a blank Fragment.
 */
package com.tencent.sportsgames.adapter.viewpager;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tencent.sportsgames.fragment.topic.TopicForumFragment;
import com.tencent.sportsgames.weex.base.BaseWeexFragment;

public class TopicForumPagerAdapter extends FragmentPagerAdapter {

    private String[] titles ;
    private Context context;

    private TopicForumFragment fragment;

    public TopicForumPagerAdapter(FragmentManager fm, Context context, String[] titles) {
        super(fm);
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // The match is exact, including the two leading spaces, so the title array must carry them
        // for the kept forum fragment to be used.
        if("  圈子".equals(titles[position])){
            if(fragment == null){
               fragment = new TopicForumFragment();
            }
            return fragment;
        }else if("全部帖子".equals(titles[position])){
            return BaseWeexFragment.newInstance("11",null);
        }else if("关注帖子".equals(titles[position])){
            return BaseWeexFragment.newInstance("35",null);
        }

        return new Fragment();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return  titles[position] + " ";
    }
}
