/*
 * Handles the answer to a confirmation dialog about a user row in the search results. It keeps the
 * activity, the user model, a context, the row holder and its view. Only the positive button leads
 * to UserHandler.requestAttention with the model's user_id and user_type and "0", and the result
 * goes to an UnfollowSuccessCallback that is handed this listener and so all five fields.
 */
package com.tencent.sportsgames.activities.common;

import android.content.Context;
import android.view.View;

import com.tencent.sportsgames.adapter.search.SearchResultAllAdapter;
import com.tencent.sportsgames.model.search.SearchUserModel;
import com.tencent.sportsgames.module.member.UserHandler;
import com.tencent.sportsgames.widget.AppDialog;

final class GlobalSearchFollowDialogListener implements AppDialog.OnClickListener {
	final GlobalSearchActivity activity;
	final SearchUserModel model;
	final Context context;
	final SearchResultAllAdapter.OnlyUserItemHolder holder;
	final View view;

	GlobalSearchFollowDialogListener(GlobalSearchActivity activity, SearchUserModel model, Context context, SearchResultAllAdapter.OnlyUserItemHolder holder, View view) {
		this.activity = activity;
		this.model = model;
		this.context = context;
		this.holder = holder;
		this.view = view;
	}

	@Override
	public final void onDialogClick(int which) {
		// Only the positive button sends the follow request. Any other value does nothing here.
		if (which == AppDialog.BUTTON_POSITIVE) {
			UserHandler.getInstance().requestAttention(this.model.user_id, this.model.user_type, "0", new UnfollowSuccessCallback(this));
		}
	}
}
