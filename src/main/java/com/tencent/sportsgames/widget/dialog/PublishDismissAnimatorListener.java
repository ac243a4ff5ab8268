package com.tencent.sportsgames.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Tells the publish dialog's OnDismissListener once the publish button has turned back.
 */
final class PublishDismissAnimatorListener extends AnimatorListenerAdapter {
    final PublishSelectDialog dialog;

    PublishDismissAnimatorListener(PublishSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // dismiss() adds a listener each time, so this one removes itself
        animation.removeListener(this);
        if (dialog.onDismissListener != null) {
            dialog.onDismissListener.onDismiss();
        }
    }
}
