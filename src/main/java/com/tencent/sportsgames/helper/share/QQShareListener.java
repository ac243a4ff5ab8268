/*
 * Receives the result of a QQ share started by QQShareTask and forwards it to the task's
 * OnShareCallBack as onShareFinish(0, "4", status), with status 1 on completion and 0 on cancel or
 * error.
 */
package com.tencent.sportsgames.helper.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QQShareListener implements IUiListener {
    final QQShareTask task;

    QQShareListener(QQShareTask task) {
        this.task = task;
    }

    @Override
    public final void onCancel() {
        if (task.callback != null) {
            task.callback.onShareFinish(0, "4", 0);
        }
    }

    @Override
    public final void onComplete(Object response)
    {
        if (task.callback != null) {
            task.callback.onShareFinish(0, "4", 1);
        }
        // Only a completed share also notifies the ShareDialog singleton, and it does so even when
        // the task has no callback.
        ShareDialog.getInstance().shareFinish(0,"4",1);
    }

    @Override
    public final void onError(UiError error)
    {
        if (task.callback != null) {
            task.callback.onShareFinish(0, "4", 0);
        }
    }
}
