package com.tencent.sportsgames.widget.popwindow;

import android.view.View;

import com.tencent.sportsgames.util.UiUtils;

/**
 * Confirm button of AddVideoPopWindow: hands the title and the link to the listener.
 */
final class ConfirmClickListener implements View.OnClickListener {
    final AddVideoPopWindow popWindow;

    ConfirmClickListener(AddVideoPopWindow popWindow) {
        this.popWindow = popWindow;
    }

    @Override
    public void onClick(View v) {
        if (!UiUtils.isDoubleClick() && popWindow.onClickListener != null) {
            popWindow.onClickListener.onConfirmClick(popWindow.editTitle.getText().toString(), popWindow.editLink.getText().toString());
        }
    }
}
