/*
 * Keeps the nickname field and its counter in step while typing. Each change rewrites the "n/20"
 * label from the new length. When SettingNameActivity.stringFilter changes the text, the field is
 * replaced with the filtered text and the cursor is moved to its end.
 */
package com.tencent.sportsgames.activities.mine;

import android.text.Editable;
import android.text.TextWatcher;

/************************************************************************/
/** 
 * 初始化文本监听器，更新字数并过滤输入字符
 */
/************************************************************************/
final class NameTextWatcher implements TextWatcher {

	final SettingNameActivity activity;

	NameTextWatcher(SettingNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		String editChar = activity.editName.getText().toString();
		// Counts s, the text after the change; nothing in this class enforces the 20.
		this.activity.wordLimit.setText(s.length() + "/20"); 

		String str = SettingNameActivity.stringFilter(editChar.toString());
		// setText re-enters this method, and the comparison ends that loop once the filter leaves
		// the text unchanged.
		if (!editChar.equals(str)) {
			this.activity.editName.setText(str);

			int len = str.length();
			// Without this, setText would leave the cursor at the start after a replacement.
			this.activity.editName.setSelection(len);
		}
	}

	@Override
	public final void afterTextChanged(Editable s) {}
}
