/*
 * Handles the cancel button. A tap that UiUtils.isDoubleClick() reports as a repeat is ignored,
 * and nothing happens while no listener is set.
 */
package com.tencent.sportsgames.widget.popwindow;

import android.view.View;

import com.tencent.sportsgames.util.UiUtils;

/**
 * Cancel button of AddVideoPopWindow: tells the listener.
 */
final class CancelClickListener implements View.OnClickListener {
    final AddVideoPopWindow popWindow;

    CancelClickListener(AddVideoPopWindow popWindow) {
        this.popWindow = popWindow;
    }

    @Override
    public void onClick(View v) {
        if (!UiUtils.isDoubleClick() && popWindow.onClickListener != null) {
            popWindow.onClickListener.onCancelClick();
        }
    }
}
