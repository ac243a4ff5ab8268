/*
 * Watches a view's layout changes and compares the old and new bottom edges to detect the soft
 * keyboard closing. When the bottom moves down, it clears whichever of the dialog's selectPhoto
 * and showAfterDismiss flags are set. If neither flag is set, it dismisses the dialog instead.
 */
package com.tencent.sportsgames.weex.widget;

import android.view.View;

final class KeyboardLayoutListener implements View.OnLayoutChangeListener {

    final ArticleCommentDialog dialog;

    KeyboardLayoutListener(ArticleCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // An unchanged bottom edge clears showAfterDismiss before the checks below, so a layout
        // pass that does not move the bottom cancels a pending show-after-dismiss.
        if (oldBottom == bottom) {
            this.dialog.setShowAfterDismiss(false);
        }

        // Example: oldBottom 1200 and bottom 700 give 500 > 0, so this test fails and nothing
        // happens. With oldBottom 700 and bottom 1200 both tests pass. A zero on either side
        // passes this test but fails the inner one, so a first layout from 0 is ignored.
        if (oldBottom == 0 || bottom == 0 || oldBottom - bottom <= 0) {
            // The layout grew back: the soft keyboard was hidden
            if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > 0) {
                // A set flag marks this growth as expected, so only the set flags are reset and
                // the dialog stays open. Only when neither flag is set does it close.
                if (this.dialog.selectPhoto || this.dialog.showAfterDismiss) {
                    if (this.dialog.selectPhoto) {
                        this.dialog.setSelectPhoto(false);
                    }

                    if (this.dialog.showAfterDismiss) {
                        this.dialog.setShowAfterDismiss(false);
                    }
                } else {
                    this.dialog.dismiss();
                }
            }
        }
    }
}
