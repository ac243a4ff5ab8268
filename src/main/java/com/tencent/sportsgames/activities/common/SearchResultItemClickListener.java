/*
 * Handles a tap on a search-result row in SearchActivity. The topic at that position of searchList
 * is sent with sendSelect, or, when checkIsSelect finds it already chosen, a toast tells the user
 * and nothing is sent.
 */
package com.tencent.sportsgames.activities.common;

import android.support.v7.widget.RecyclerView;

import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.util.UiUtils;

final class SearchResultItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
	final SearchActivity activity;

	SearchResultItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(RecyclerView.ViewHolder holder, int position) {
		if (!activity.checkIsSelect(activity.searchList.get(position))) {
			activity.sendSelect(activity.searchList.get(position));
			return;
		}
		UiUtils.makeToast(activity,"您已经选择该话题了");
	}
}
