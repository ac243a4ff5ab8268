/*
 * Sends a tap on an article card to the adapter's news page after dropping repeated taps. A
 * non-empty sRedirectURL wins; otherwise the article id is passed. Both go through the same
 * jumpToNewsPage overload with true.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.text.TextUtils;
import android.view.View;

import com.tencent.sportsgames.model.attention.AttentionArticleModel;
import com.tencent.sportsgames.util.UiUtils;

class ArticleDetailClickListener implements View.OnClickListener {
	
	final AttentionArticleModel model;
	final DiscoveryAttentionAdapter adapter;
	
	ArticleDetailClickListener(DiscoveryAttentionAdapter adapter, AttentionArticleModel model) {
		this.adapter = adapter;
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		if (UiUtils.isDoubleClick()) {
			return;
		}
		if (!TextUtils.isEmpty(model.sRedirectURL)) {
			adapter.jumpToNewsPage(model.sRedirectURL, true);
		} else {
			adapter.jumpToNewsPage(model.id, true);
		}
	}

}
