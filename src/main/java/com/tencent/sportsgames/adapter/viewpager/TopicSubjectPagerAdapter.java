/*
 * Turns three known titles into the same Weex page, key "48", each with a different "type"
 * parameter: hot, follow or create. Any other title gets a blank Fragment.
 */
package com.tencent.sportsgames.adapter.viewpager;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tencent.sportsgames.weex.base.BaseWeexFragment;

import java.util.HashMap;

public class TopicSubjectPagerAdapter extends FragmentPagerAdapter {

    private String[] titles ;
    private Context context;

    public TopicSubjectPagerAdapter(FragmentManager fm, Context context, String[] titles) {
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
        // A new map is made on each call, so no page shares parameters with another.
        HashMap<String, Object> hashMapParams = new HashMap<>();
        if("热门话题".equals(titles[position])){
            hashMapParams.put("type","hot");
        }else if("我的关注".equals(titles[position])){
            hashMapParams.put("type","follow");
        }else if("我的创建".equals(titles[position])){
            hashMapParams.put("type","create");
        }else{
            // Unknown titles return here, so the map, which is filled only on a match, is never
            // passed empty to the Weex fragment.
            return new Fragment();
        }
        return BaseWeexFragment.newInstance("48",hashMapParams);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return  titles[position] + " ";
    }
}
