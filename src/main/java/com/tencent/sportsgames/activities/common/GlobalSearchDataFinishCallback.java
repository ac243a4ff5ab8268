/*
 * When a SearchResultAllFragment reports its data loaded, every pager page after index 0 is
 * fetched as a fragment through instantiateItem and asked for data with getSearchData(1, null),
 * and then the activity's progress layer is closed.
 */
package com.tencent.sportsgames.activities.common;

import com.tencent.sportsgames.fragment.search.SearchResultAllFragment;

final class GlobalSearchDataFinishCallback implements SearchResultAllFragment.GetDataCallBack {
	final GlobalSearchActivity activity;

	GlobalSearchDataFinishCallback(GlobalSearchActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void getDataFinish() {
		int i;
		for (i = 1; i < activity.viewpagerAdapter.getCount(); i++) {
			((SearchResultAllFragment) activity.viewpagerAdapter.instantiateItem(activity.search_pager, i)).getSearchData(1, null);
		}

		activity.closeProgressLayer();
		return;
	}
}
