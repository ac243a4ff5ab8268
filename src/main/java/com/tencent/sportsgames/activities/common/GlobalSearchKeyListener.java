package com.tencent.sportsgames.activities.common;

import android.view.KeyEvent;
import android.view.View;

final class GlobalSearchKeyListener implements View.OnKeyListener {
	final GlobalSearchActivity activity;

	GlobalSearchKeyListener(GlobalSearchActivity activity) {
		this.activity=activity;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key-down of Enter counts, so the search fires once per Enter press.
		// Returning true consumes that press.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			activity.doSearch("keyboard");
			return true;
		}
		return false;
	}
}
