/*
 * Timed task that dismisses a CantLoginSignDialog unless its context is null or its activity has
 * already been destroyed.
 */
package com.tencent.sportsgames.widget.dialog;

import com.tencent.sportsgames.base.activity.BaseActivity;

final class CantLoginSignDismissTask implements Runnable {
    CantLoginSignDismissTask(CantLoginSignDialog dialog) {
        this.dialog = dialog;
    }

    final CantLoginSignDialog dialog;

    public final void run() {
        if (null!=dialog.context)
        {
            if (!((BaseActivity)dialog.context).hasDestroyed())
                dialog.dismiss();
        }

    }
}
