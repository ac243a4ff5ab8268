/*
 * Submits the edited nickname from the navigation bar's right button. A tap is dropped unless
 * ClickEffectUitl accepts it within 3000 ms. Empty text shows a toast, and any other text goes to
 * SettingNameActivity.postNickToRemote.
 */
package com.tencent.sportsgames.activities.mine;

import android.text.TextUtils;
import android.view.View;

import com.tencent.sportsgames.util.ClickEffectUitl;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.NavigationBar;

/************************************************************************/
/** 
 * 初始化保存按钮的点击监听器
 */
/************************************************************************/
final class NameSaveClickListener implements NavigationBar.OnRightButtonClickListener {

	final SettingNameActivity activity;

	NameSaveClickListener(SettingNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		if(!ClickEffectUitl.getInstance().isEffectiveClick(3000L)){
			return;
		}

		String nickChar = this.activity.editName.getText().toString();

		// TextUtils.isEmpty checks only null or zero length, so a name of spaces is still posted.
		if (TextUtils.isEmpty(nickChar)) {							
			UiUtils.makeToast(this.activity, "昵称不能为空");
			return;
		} else {
			this.activity.postNickToRemote(nickChar);
		}
	}
}
