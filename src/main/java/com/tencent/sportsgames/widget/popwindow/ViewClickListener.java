/*
 * Closes the pop-up on a background tap, unless UiUtils.isDoubleClick() counts the tap as a repeat
 * of a recent one.
 */
package com.tencent.sportsgames.widget.popwindow;

import android.view.View;

import com.tencent.sportsgames.util.UiUtils;

/**
 * A tap on AddVideoPopWindow's background closes it.
 */
final class ViewClickListener implements View.OnClickListener {
    final AddVideoPopWindow popWindow;

    ViewClickListener(AddVideoPopWindow popWindow) {
        this.popWindow = popWindow;
    }

    @Override
    public void onClick(View v) {
        if (!UiUtils.isDoubleClick()) {
            popWindow.dismiss();
        }
    }
}
