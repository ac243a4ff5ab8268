/*
 * Taps on the addressed user of a dynamic entry open that user's personal page. Double taps are
 * ignored, and an empty toUser user_id ends the click. Otherwise the id is appended to
 * UrlUtil.personalPage and opened via OpenUrlHelper.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.text.TextUtils;
import android.view.View;

import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.model.attention.AttentionDynamicModel;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.util.UrlUtil;

class DynamicToUserClickListener implements View.OnClickListener{
	
	final AttentionDynamicModel model;
	final DiscoveryAttentionAdapter adapter;
	
	DynamicToUserClickListener(DiscoveryAttentionAdapter adapter, AttentionDynamicModel model) {
		this.adapter = adapter;
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		if (UiUtils.isDoubleClick()) {
			return;
		}
		// Both model.content and model.content.toUser are dereferenced and must be non-null.
		if (TextUtils.isEmpty(model.content.toUser.user_id)) {
			return;
		}
		// The cast fails with ClassCastException unless the adapter's context is a BaseActivity.
		OpenUrlHelper.openActivityByUrl((BaseActivity)adapter.context, UrlUtil.personalPage+model.content.toUser.user_id);
}

}
