/*
 * Runnable that moves the dialog's window up and left of a given point (x, y). Each offset
 * subtracts the dialog list's width or height plus a fixed margin in dp, scaled by screen density.
 * A view's width and height are 0 until it is laid out, so the result counts the list's size only
 * when run after layout.
 */
package com.tencent.sportsgames.widget;

import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

final class VideoPlayerSwitchContentDialogPositionTask implements Runnable
{
    final int x;
    final int y;
    final boolean alternate;
    final VideoPlayerSwitchContentDialog dialog;

    VideoPlayerSwitchContentDialogPositionTask(final VideoPlayerSwitchContentDialog dialog, final int x, final int y, final boolean alternate) {
        this.dialog = dialog;
        this.x = x;
        this.y = y;
        this.alternate = alternate;
    }

    @Override
    public final void run() {
        final Window window;
        final WindowManager.LayoutParams attributes = (window = this.dialog.getWindow()).getAttributes();
        attributes.gravity = 51;
        final DisplayMetrics displayMetrics = this.dialog.mContext.getResources().getDisplayMetrics();
        // Example: x 1000, density 2, list width 300 gives 1000 - (132 + 300) = 568.
        attributes.x = this.x - (int)(displayMetrics.density * 66.0f + this.dialog.listView.getWidth());
        attributes.y = this.y - (int)(displayMetrics.density * 45.0f + this.dialog.listView.getHeight());
        if (this.alternate) {
            // The alternate placement uses a 30 dp horizontal margin instead of 66. The vertical
            // offset is unchanged.
            attributes.x = this.x - (int)(displayMetrics.density * 30.0f + this.dialog.listView.getWidth());
            attributes.y = this.y - (int)(displayMetrics.density * 45.0f + this.dialog.listView.getHeight());
        }
        window.setAttributes(attributes);
    }
}
