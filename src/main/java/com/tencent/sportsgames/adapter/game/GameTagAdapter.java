/*
 * Backs a pager that always shows exactly one `GameTagFragment` page. The page's content id and
 * title come from `setModels`, which stores both and signals a data change.
 */
package com.tencent.sportsgames.adapter.game;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tencent.sportsgames.fragment.game.GameTagFragment;

public class GameTagAdapter extends FragmentPagerAdapter {

    private Context context;
    /**
     * Null until `setModels` is called; `getItem` passes whatever value is stored at that moment.
     */
    private String id;
    private String title;

    public GameTagAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    public void setModels(String id, String title) {
        this.id = id;
        this.title = title;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // `FragmentPagerAdapter` calls this only when no fragment exists for the position, so a
        // later `setModels` does not necessarily replace an existing page.
        return GameTagFragment.newInstance(id);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title;
    }

    @Override
    public int getCount() {
        return 1;
    }
}
