/*
 * Updates SettingSignatureActivity's remaining-character label on every edit, working it out from
 * the current text length in onTextChanged. The before and after hooks do nothing.
 */
package com.tencent.sportsgames.activities.mine;

import android.text.Editable;
import android.text.TextWatcher;

final class SignatureTextWatcher implements TextWatcher {
    final SettingSignatureActivity activity;

    SignatureTextWatcher(SettingSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Remaining count out of 30: 12 characters typed shows 18. The field's layout holds it to
        // 30 characters.
        activity.textLimit.setText("还可输入" + (30 - s.length()) + "个字");
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
