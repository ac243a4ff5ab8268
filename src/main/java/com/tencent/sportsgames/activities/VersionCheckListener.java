/*
 * Handles the version check result for PortalActivity, returning early if the portal is destroyed.
 * A forced new version records the model, clears mVerCheckOver and lets VersionHelper.notify
 * report whether a dialog was shown. When no dialog was shown, the check is marked over and
 * checkCheck continues startup.
 */
package com.tencent.sportsgames.activities;

import com.tencent.sportsgames.helper.VersionHelper;
import com.tencent.sportsgames.model.VersionModel;

final class VersionCheckListener implements VersionHelper.VersionResponseListener {

    /**
     * Purpose：版本更新函数
     */
    @Override
    public final void onVersionOK(VersionModel model) {
        if (activity.hasDestroyed()) {
            return;
        }
        final VersionHelper helper = VersionHelper.getInstance();
        helper.setBtnClick(new VersionBtnClickListener(this));
        if (null != model && model.isVersionNew()) {
            activity.model = model;
            if (model.isForceUpdate()) {
                PortalActivity.mVerCheckOver = false;
                activity.isDialogNotifyed = helper.notify(activity, activity.model);
            }
        }
        // 没有强制更新提示，保证用户流程走下去
        if (!activity.isDialogNotifyed) {
            PortalActivity.mVerCheckOver = true;
            activity.checkCheck();
        }
    }

    final PortalActivity activity;

    /**
     * @param activity 外部指针
     */
    VersionCheckListener(PortalActivity activity) {
        super();
        this.activity = activity;
    }
}
