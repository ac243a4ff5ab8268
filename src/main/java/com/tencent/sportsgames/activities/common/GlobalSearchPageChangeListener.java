/*
 * Reports which search tab the user moves to, and ignores scrolling callbacks. Each selected page
 * sends one server event under the global-search category, with click_search_tab set to all, pgc,
 * ugc, topic or user for positions 0 to 4.
 */
package com.tencent.sportsgames.activities.common;

import android.support.v4.view.ViewPager;

import com.tencent.sportsgames.helper.mta.ReportHelper;

import java.util.HashMap;

final class GlobalSearchPageChangeListener implements ViewPager.OnPageChangeListener {
	final GlobalSearchActivity activity;

	GlobalSearchPageChangeListener(GlobalSearchActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		HashMap<String, String> map = new HashMap<>();
		if (position == 0) {
			map.put("click_search_tab", "all");
		}
		if (position == 1) {
			map.put("click_search_tab", "pgc");
		}
		if (position == 2) {
			map.put("click_search_tab", "ugc");
		}
		if (position == 3) {
			map.put("click_search_tab", "topic");
		}
		if (position == 4) {
			map.put("click_search_tab", "user");
		}
		// A position above 4 still sends this report, but with an empty map.
		ReportHelper.reportToServer("全局搜索相关", map);
	}
}
