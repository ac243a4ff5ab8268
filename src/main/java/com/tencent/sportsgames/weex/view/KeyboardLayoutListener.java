/*
 * Shifts the player's top and bottom control bars while the soft keyboard is showing and puts them
 * back once it is gone. It runs on every global layout pass of Mainlayout and measures how much of
 * the root view lies outside the visible window frame. New margins are written only when the bars
 * are not already in the wanted state.
 */
package com.tencent.sportsgames.weex.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MyDanmuVideoPlayer player;

    KeyboardLayoutListener(MyDanmuVideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void onGlobalLayout() {
        Rect r = new Rect();
        player.Mainlayout.getWindowVisibleDisplayFrame(r);
        int screenHeight = player.Mainlayout.getRootView().getHeight();
        // For example, a 1920 px root with a visible frame from 0 to 1100 gives 820.
        int heightDifference = screenHeight - (r.bottom - r.top);
        player.mContext.getResources().getDisplayMetrics();
        MyDanmuVideoPlayer.getSoftButtonsBarHeight((Activity)player.mContext);
        if (MyDanmuVideoPlayer.isSoftShowing((Activity)player.mContext)) {
            ViewGroup.MarginLayoutParams topLayoutParams = (ViewGroup.MarginLayoutParams)player.mTopContainer.getLayoutParams();
            // Checking for zero stops repeated layout passes from pushing the bar down again. With
            // a difference of 820, the top margin becomes 780.
            if (topLayoutParams.topMargin == 0) {
                topLayoutParams.setMargins(0, heightDifference - 40, 0, 0);
                player.mTopContainer.setLayoutParams(topLayoutParams);
            }
            ViewGroup.MarginLayoutParams bottomLayoutParams = (ViewGroup.MarginLayoutParams)player.mBottomContainer.getLayoutParams();
            // The bottom bar is raised by a fixed 60 px, but only if it is not already raised.
            if (bottomLayoutParams.bottomMargin == 0) {
                bottomLayoutParams.setMargins(0, 0, 0, 60);
                player.mBottomContainer.setLayoutParams(bottomLayoutParams);
                return;
            }
            return;
        }
        ViewGroup.MarginLayoutParams topLayoutParams = (ViewGroup.MarginLayoutParams)player.mTopContainer.getLayoutParams();
        // Only margins that are still shifted are reset.
        if (topLayoutParams.topMargin > 0) {
            topLayoutParams.setMargins(0, 0, 0, 0);
            player.mTopContainer.setLayoutParams(topLayoutParams);
        }
        ViewGroup.MarginLayoutParams bottomLayoutParams = (ViewGroup.MarginLayoutParams)player.mBottomContainer.getLayoutParams();
        if (bottomLayoutParams.bottomMargin > 0) {
            bottomLayoutParams.setMargins(0, 0, 0, 0);
        }
        player.mBottomContainer.setLayoutParams(bottomLayoutParams);
    }
}
