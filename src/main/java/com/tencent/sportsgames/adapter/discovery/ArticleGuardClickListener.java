/*
 * Click handler whose only work is the UiUtils.isDoubleClick check; a tap that passes the check
 * leads to no further action.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.view.View;

import com.tencent.sportsgames.util.UiUtils;

class ArticleGuardClickListener implements View.OnClickListener{
	
	final DiscoveryAttentionAdapter adapter;
	
	ArticleGuardClickListener(DiscoveryAttentionAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		if (UiUtils.isDoubleClick()) {
			return;
		}

	}

}
