/*
 * Handles a button press on the update dialog shown by VersionHelper.notifyUpdate. It fires and
 * clears the one-shot VersionHelper.mBtnClick hook, then for pos -1 starts the download, or asks
 * for permission first if read permission is missing. Finally it cancels the dialog's pending
 * 30-second auto-dismiss.
 */
package com.tencent.sportsgames.helper;

import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.model.VersionModel;
import com.tencent.sportsgames.widget.UpdateDialog;

final class UpdateNotifyClickListener implements UpdateDialog.OnClickListener {

    final VersionHelper helper;
    final BaseActivity activity;
    final VersionModel model;

    UpdateNotifyClickListener(VersionHelper helper, BaseActivity activity, VersionModel model) {
        this.helper = helper;
        this.activity = activity;
        this.model = model;
    }

    @Override
    public final void onDialogClick(int pos) {
        if(helper.mBtnClick != null){
            helper.mBtnClick.onBtnClick();
            // Clearing the hook makes it fire once; a later dialog needs setBtnClick again.
            helper.mBtnClick = null;
        }
        if (pos == -1) {
            if (activity.hasReadPermission()) {
                activity.startDownload(model.getUrl(), model.getVersion(), model.isForceUpdate());
            } else {
                activity.permissionTask();
            }
        }
        // Runs for every pos, so once the user answers, the delayed DISMISS_DIALOG message no
        // longer reaches DialogDismissCallback.
        helper.dissmisHandler.removeMessages(1);
    }
}
