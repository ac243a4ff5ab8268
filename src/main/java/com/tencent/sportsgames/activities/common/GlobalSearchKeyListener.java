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
		// 66 is KEYCODE_ENTER and 0 is ACTION_DOWN, so the search fires once per Enter press.
		// Returning true consumes that press.
		if (keyCode == 66 && event.getAction() == 0) {
			activity.doSearch("keyboard");
			return true;
		}
		return false;
	}
}
