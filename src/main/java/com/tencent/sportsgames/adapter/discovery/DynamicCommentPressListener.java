/*
 * Handles a tap on a dynamic entry's comment by opening the adapter's news page for pageId. The
 * entry's comment id is passed along when the operation type and the comment both allow it.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.text.TextUtils;
import android.view.View;

import com.tencent.sportsgames.model.attention.AttentionDynamicModel;
import com.tencent.sportsgames.util.UiUtils;

class DynamicCommentPressListener implements View.OnClickListener{
	
	final AttentionDynamicModel model;
	final String pageId;
	final DiscoveryAttentionAdapter adapter;
	
	DynamicCommentPressListener(DiscoveryAttentionAdapter adapter, AttentionDynamicModel model, String pageId) {
		this.adapter = adapter;
		this.model = model;
		this.pageId = pageId;
	}
	
	@Override
	public void onClick(View v) {
		if (UiUtils.isDoubleClick()) {
			return;
		}
		// equals is called on opType, so it must not be null. Type "100" with comment_id "c7"
		// gives jumpToNewsPage(pageId, "c7"). Type "100" with an empty id, or type "2", gives the
		// one-argument jumpToNewsPage(pageId).
		if (model.opType.equals("13") ||
				model.opType.equals("100") ||
				model.opType.equals("101")) {
			if (model.content.comment != null && !TextUtils.isEmpty(model.content.comment.comment_id)) {
				adapter.jumpToNewsPage(pageId, model.content.comment.comment_id);
				return;
			}
		}
		adapter.jumpToNewsPage(pageId);
}

}
