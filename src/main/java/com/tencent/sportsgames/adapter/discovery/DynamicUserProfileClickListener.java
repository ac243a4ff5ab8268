/*
 * Taps on a dynamic entry's author open that author's personal page. Double taps are filtered, and
 * an empty content.user.user_id stops the click. Otherwise UrlUtil.personalPage followed by the id
 * is opened through OpenUrlHelper.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.text.TextUtils;
import android.view.View;

import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.model.attention.AttentionDynamicModel;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.util.UrlUtil;

class DynamicUserProfileClickListener implements View.OnClickListener {
	
	final AttentionDynamicModel model;
	final DiscoveryAttentionAdapter adapter;
	
	DynamicUserProfileClickListener(DiscoveryAttentionAdapter adapter, AttentionDynamicModel model) {
		this.adapter = adapter;
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		if (UiUtils.isDoubleClick()) {
			return;
		}
		// Both model.content and its user are dereferenced here and must be non-null.
		if (TextUtils.isEmpty(model.content.user.user_id)) {
			return;
		}
		// The host context is cast to BaseActivity, so any other context throws
		// ClassCastException.
		OpenUrlHelper.openActivityByUrl((BaseActivity)adapter.context, UrlUtil.personalPage+model.content.user.user_id);
}

}
