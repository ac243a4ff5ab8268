package com.tencent.sportsgames.widget.popwindow;

import android.view.View;

import com.tencent.sportsgames.util.UiUtils;

/**
 * "How to get a video link" of AddVideoPopWindow: tells the listener.
 */
final class PromptClickListener implements View.OnClickListener {
    final AddVideoPopWindow popWindow;

    PromptClickListener(AddVideoPopWindow popWindow) {
        this.popWindow = popWindow;
    }

    @Override
    public void onClick(View v) {
        if (!UiUtils.isDoubleClick() && popWindow.onClickListener != null) {
            popWindow.onClickListener.onPromptClick();
        }
    }
}
