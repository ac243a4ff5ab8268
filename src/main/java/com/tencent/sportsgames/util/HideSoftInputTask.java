/*
 * Runnable that calls UiUtils.hideSoftInput with the captured context and EditText, so hiding the
 * keyboard can be posted and run later.
 */
package com.tencent.sportsgames.util;

import android.content.Context;
import android.widget.EditText;

final class HideSoftInputTask implements Runnable {

    final Context context;
    final EditText editText;

    HideSoftInputTask(Context context, EditText editText) {
        this.context = context;
        this.editText = editText;
    }

    @Override
    public final void run() {
        UiUtils.hideSoftInput(context, editText);
    }

}
