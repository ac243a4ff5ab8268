/*
 * Shows two topic-setting lists chosen by title and labels each tab with its title plus an
 * optional count. setNums stores the counts for getPageTitle to read. getItemPosition returns
 * POSITION_NONE, so each notifyDataSetChanged makes the pager rebuild its pages.
 */
package com.tencent.sportsgames.adapter.viewpager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.SpannableStringBuilder;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.fragment.topic.TopicSettingAttentionFragment;
import com.tencent.sportsgames.fragment.topic.TopicSettingRecommendFragment;
import com.tencent.sportsgames.util.SpannableStringUtil;

public class TopicSettingPagerAdapter extends FragmentPagerAdapter {

    private String[] titles ;
    private int[] nums;
    private Context context;

    public void setNums(int[] nums){
        this.nums = nums;
    }

    public TopicSettingPagerAdapter(FragmentManager fm, Context context, String[] titles) {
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
        if("推荐圈子".equals(titles[position])){
            return new TopicSettingRecommendFragment();
        }else if("已关注".equals(titles[position])){
            return new TopicSettingAttentionFragment();
        }else{
            return new Fragment();
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Counts apply only when set and long enough for this position. For example, title "X"
        // (length 1) with count 5 gives "X  5", and the spans from 1 to 4 color and resize only "
        // 5".
        if(nums != null && position < nums.length){
            SpannableStringBuilder builder = new SpannableStringBuilder(titles[position]+"  "+nums[position]);
            // The color is looked up from resources on every call, which needs a non-null context.
            SpannableStringUtil.getColorSpan(builder, context.getResources().getColor(R.color.text_light_black_color), titles[position].length(),builder.length());//颜色
            SpannableStringUtil.getSizeSpan(builder,12, titles[position].length(),builder.length());//字体大小

            return builder;
        }else{
            return  titles[position];
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
