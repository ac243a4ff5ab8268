/*
 * Re-applies the editor's current status style after every text change, so the whole-text spans
 * cover 0..length again, including newly typed text.
 */
package com.tencent.sportsgames.widget.richedittext;

import android.text.Editable;
import android.text.TextWatcher;

final class RichEditTextWatcher implements TextWatcher {
    final RichEditText editText;

    RichEditTextWatcher(RichEditText richEditText) {
        this.editText = richEditText;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Clearing and then re-adding rebuilds the span ranges from the new length rather than
        // stretching the old ones.
        editText.addCommonStyle();
        editText.setEditTextStatus(editText.editTextStatus);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }
}
