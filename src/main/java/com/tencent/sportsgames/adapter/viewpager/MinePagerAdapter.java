/*
 * Builds the pages of a fixed title array by matching each title string. One title gives a Weex
 * fragment with key "6", another a MineDataFragment, and a third an HtmlFragment that loads
 * UrlConstants.FULI_LINK. Any other title gives a blank Fragment. The HtmlFragment is created once
 * and kept in a field, and it takes the context as its activity, so the context passed in must be
 * a BaseActivity.
 */
package com.tencent.sportsgames.adapter.viewpager;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.fragment.HtmlFragment;
import com.tencent.sportsgames.fragment.mine.MineDataFragment;
import com.tencent.sportsgames.weex.base.BaseWeexFragment;

public class MinePagerAdapter extends FragmentPagerAdapter {

    private String[] titles ;
    private Context context;
    private HtmlFragment fragment;

    public MinePagerAdapter(FragmentManager fm, Context context, String[] titles) {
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
        if("动态".equals(titles[position])){
            return BaseWeexFragment.newInstance("6",null);
        }else if("数据".equals(titles[position])){
            return new MineDataFragment();
        }else if("福利".equals(titles[position])){
            // The bundle is filled on every call but is attached only when the fragment is first
            // created, so the kept fragment retains the arguments it got the first time.
            Bundle bundle = new Bundle();
            bundle.putString("url", UrlConstants.FULI_LINK);
            bundle.putBoolean("isNoNeedNav", true);
            bundle.putBoolean("isNeedLogin", true);
            bundle.putBoolean("isNoNeedLoading", true);
            if(fragment != null){
                return fragment;
            }else{
                fragment = new HtmlFragment();
                fragment.mWebActivity = (BaseActivity)context;
                fragment.setArguments(bundle);
            }
            return fragment;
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
