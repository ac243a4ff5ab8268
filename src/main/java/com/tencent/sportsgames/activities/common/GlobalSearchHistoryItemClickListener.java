/*
 * Fills the search box with the tapped history entry and searches it with the source "history". A
 * tap does nothing when searchRecord is null or empty or the position is outside it, so an
 * out-of-range position never reaches get.
 */
package com.tencent.sportsgames.activities.common;

import android.support.v7.widget.RecyclerView;

import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;

final class GlobalSearchHistoryItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
	final GlobalSearchActivity activity;

	GlobalSearchHistoryItemClickListener(GlobalSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(RecyclerView.ViewHolder holder, int position) {
		if (activity.searchRecord != null && !activity.searchRecord.isEmpty()) {
			if (position >= 0 && position < activity.searchRecord.size()) {
				activity.search_edit.setText(activity.searchRecord.get(position));
				activity.doSearch("history");
				return;

			}
		}
	}
}
