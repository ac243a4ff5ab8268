/*
 * Opens the personal page of an article's author when tapped. Repeated taps are dropped first. The
 * author's user id is then appended to UrlUtil.pgcPersonalPage, and the URL goes to OpenUrlHelper
 * with the adapter's context as the host activity.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.text.TextUtils;
import android.view.View;

import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.model.attention.AttentionArticleModel;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.util.UrlUtil;

class ArticleAuthorClickListener implements View.OnClickListener{
	
	final AttentionArticleModel model;
	final DiscoveryAttentionAdapter adapter;
	
	ArticleAuthorClickListener(DiscoveryAttentionAdapter adapter, AttentionArticleModel model) {
		this.adapter = adapter;
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		if (UiUtils.isDoubleClick()) {
			return;
		}
		// A null or empty user id ends the click, so a bare URL prefix is never opened; model.user
		// itself must be non-null here.
		if (TextUtils.isEmpty(model.user.user_id)) {
			return;
		}
		// adapter.context must be a BaseActivity, or this cast throws ClassCastException.
		OpenUrlHelper.openActivityByUrl((BaseActivity)adapter.context, UrlUtil.pgcPersonalPage+model.user.user_id);
}

}
