/*
 * Routes a tap on a dynamic entry's comment to the adapter's news page for pageId. The entry's
 * comment id is added when its operation type carries one.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.text.TextUtils;
import android.view.View;

import com.tencent.sportsgames.model.attention.AttentionDynamicModel;
import com.tencent.sportsgames.util.UiUtils;

class DynamicCommentClickListener implements View.OnClickListener{
	
	final AttentionDynamicModel model;
	final String pageId;
	final DiscoveryAttentionAdapter adapter;
	
	DynamicCommentClickListener(DiscoveryAttentionAdapter adapter, AttentionDynamicModel model, String pageId) {
		this.adapter = adapter;
		this.model = model;
		this.pageId = pageId;
	}
	
	@Override
	public void onClick(View v) {
		if (UiUtils.isDoubleClick()) {
			return;
		}
		// opType must be non-null, since equals is called on it. For "13", "100" or "101" with
		// comment_id "c1", the call is jumpToNewsPage(pageId, "c1"). Any other type, or a null
		// comment or empty id, falls through to jumpToNewsPage(pageId).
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
