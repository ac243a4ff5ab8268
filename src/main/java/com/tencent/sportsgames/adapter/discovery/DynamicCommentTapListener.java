/*
 * Turns a tap on a dynamic entry's comment into a jump to the adapter's news page for pageId. The
 * comment id is attached only for certain operation types that carry a non-empty one.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.text.TextUtils;
import android.view.View;

import com.tencent.sportsgames.model.attention.AttentionDynamicModel;
import com.tencent.sportsgames.util.UiUtils;

class DynamicCommentTapListener implements View.OnClickListener{
	
	final AttentionDynamicModel model;
	final String pageId;
	final DiscoveryAttentionAdapter adapter;
	
	DynamicCommentTapListener(DiscoveryAttentionAdapter adapter,AttentionDynamicModel model, String pageId) {
		this.adapter = adapter;
		this.model = model;
		this.pageId = pageId;
	}
	
	@Override
	public void onClick(View v) {
		if (UiUtils.isDoubleClick()) {
			return;
		}
		// opType is dereferenced and must be non-null. Type "101" with comment_id "x" yields
		// jumpToNewsPage(pageId, "x"), then returns early. Every other case reaches the plain
		// jumpToNewsPage(pageId) call.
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
