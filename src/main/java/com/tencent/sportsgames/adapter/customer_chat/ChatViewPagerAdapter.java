/*
 * Supplies the pages of a ViewPager of problem groups. setData replaces the list of
 * ProblemViewPagerModel entries, and each page is a ProblemPagerFragment built from its entry. The
 * page title and the item id both come from that entry's title.
 */
package com.tencent.sportsgames.adapter.customer_chat;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.fragment.customer_chat.ProblemPagerFragment;
import com.tencent.sportsgames.model.customer_chat.ProblemViewPagerModel;
import com.tencent.sportsgames.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatViewPagerAdapter extends FragmentPagerAdapter {

    private List<ProblemViewPagerModel> problems = new ArrayList<>();
    private Context context;

    public ChatViewPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    /**
     * Copies the given entries into the adapter's own list instead of keeping the caller's list,
     * then tells the pager that the data changed.
     */
    public void setData(List<ProblemViewPagerModel> titles) {
        problems.clear();
        problems.addAll(titles);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return problems.size();
    }

    @Override
    public Fragment getItem(int position) {
        return ProblemPagerFragment.newInstance(problems.get(position));
    }

    /**
     * FragmentPagerAdapter uses this id to tag the fragment it creates, so two pages with equal
     * titles share one fragment; if reading the entry fails, for example at a position outside the
     * list, it logs out and returns 0.
     */
    @Override
    public long getItemId(int position) {
        try {
            return ToolUtil.getUniqueId(problems.get(position).getTitle());

        } catch (Exception e) {
            e.printStackTrace();
            SportsGamesApplicationLike.logout();
            return 0L;
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // On a failed lookup it also logs out, and it returns an empty title.
        try {
            return problems.get(position).getTitle();
        } catch (Exception e) {
            e.printStackTrace();
            SportsGamesApplicationLike.logout();
            return "";
        }
    }

    /**
     * Returning POSITION_NONE for every object makes the pager drop and re-create each page after
     * notifyDataSetChanged, so the pages follow the list passed to setData.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        /*
            手动清空 关闭view
         */
        return POSITION_NONE;
    }
}
