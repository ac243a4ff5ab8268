/*
 * Handles a tap on a hot-topic row in SearchActivity. The topic is either sent through sendSelect
 * or, when checkIsSelect finds it already chosen, a toast says so.
 */
package com.tencent.sportsgames.activities.common;

import android.support.v7.widget.RecyclerView;

import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.util.UiUtils;

final class SearchHotTopicItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
	final SearchActivity activity;

	SearchHotTopicItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(RecyclerView.ViewHolder holder, int position) {
		// Position indexes hotList. A topic already selected is not sent again.
		if (!activity.checkIsSelect(activity.hotList.get(position))) {
			activity.sendSelect(activity.hotList.get(position));
		}else{
			UiUtils.makeToast(activity,"您已经选择该话题了");
		}
		// The beacon is reported on every tap, whether or not the topic was sent.
		BeaconHelper.reportUserAction("click_select_hot_topic");
	}
}
