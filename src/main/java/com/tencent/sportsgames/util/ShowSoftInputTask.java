/*
 * Runnable that calls UiUtils.showSoftInput with the captured context and EditText, so showing the
 * keyboard can be posted and run later.
 */
package com.tencent.sportsgames.util;

import android.content.Context;
import android.widget.EditText;

final class ShowSoftInputTask implements Runnable {

    final Context context;
    final EditText editText;

    ShowSoftInputTask(Context context, EditText editText) {
        this.context = context;
        this.editText = editText;
    }

    @Override
    public final void run() {
        UiUtils.showSoftInput(context, editText);
    }
}
