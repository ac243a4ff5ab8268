/*
 * Builds pages from titles. One title yields a ForumFragment that is created once, given index 1
 * and kept in a field. Another yields a new SubjectFragment, and anything else a blank Fragment.
 * Titles are shown with a trailing space.
 */
package com.tencent.sportsgames.adapter.viewpager;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tencent.sportsgames.fragment.topic.ForumFragment;
import com.tencent.sportsgames.fragment.topic.SubjectFragment;

public class TopicPagerAdapter extends FragmentPagerAdapter {

    private String[] titles ;
    private Context context;

    private ForumFragment fragment;

    public TopicPagerAdapter(FragmentManager fm, Context context, String[] titles) {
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
        if("圈子".equals(titles[position])){
            // Because the fragment is kept, a later getItem for the same title hands back the same
            // instance instead of a new one, with its index already set.
            if(fragment != null){
                return fragment;
            }else{
                fragment = new ForumFragment();
                fragment.setIndex(1);
            }
            return fragment;
        }else if("话题".equals(titles[position])){
            return new SubjectFragment();
        }else{
            return new Fragment();
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return  titles[position] + " ";
    }
}
