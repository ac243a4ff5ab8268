/*
 * Handles a button press on the update dialog built by VersionHelper.notify. It first fires and
 * clears the one-shot mBtnClick hook. Then pos -1 starts the package download, or the permission
 * request when read permission is missing. Pos -2 shuts the app down when the update is forced;
 * otherwise, on PortalActivity, it lets the portal carry on handling its intent. Any other pos
 * only runs the hook.
 */
package com.tencent.sportsgames.helper;

import android.content.Intent;

import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.activities.MainActivity;
import com.tencent.sportsgames.activities.PortalActivity;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.model.VersionModel;
import com.tencent.sportsgames.widget.UpdateDialog;

final class UpdatePromptClickListener implements UpdateDialog.OnClickListener {

    final VersionHelper helper;
    final VersionModel model;
    final BaseActivity activity;

    UpdatePromptClickListener(VersionHelper helper, VersionModel model, BaseActivity activity) {
        this.helper = helper;
        this.model = model;
        this.activity = activity;
    }

    @Override
    public final void onDialogClick(int pos) {
        if(helper.mBtnClick != null){
            helper.mBtnClick.onBtnClick();
            helper.mBtnClick = null;
        }
        if (pos == -1) {
            String downloadUrl = model.getUrl();
            int packageVersion = model.getVersion();
            if (activity.hasReadPermission()) {
                activity.startDownload(downloadUrl, packageVersion, model.isForceUpdate());
            }
            else {
                activity.permissionTask();
            }
        }
        else if(pos == -2){
            // With a forced update there is no way to keep using the current version, so the
            // second button exits the app.
            if(model.isForceUpdate()){
                // From PortalActivity the app exits directly. Elsewhere, MainActivity is first
                // brought to the top with request_exit_app_flag set and FLAG_ACTIVITY_CLEAR_TOP,
                // which removes the activities above it in the task, and then the app exits.
                if(activity instanceof PortalActivity) {
                    activity.finish();
                    SportsGamesApplicationLike.exit();
                }else {
                    Intent intent = new Intent();
                    intent.setClass(activity, MainActivity.class);
                    intent.putExtra("request_exit_app_flag", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    SportsGamesApplicationLike.exit();
                    activity.finish();
                }
                return;
            }else{
                // For an optional update on PortalActivity, declining resumes the portal's intent
                // handling; other activities do nothing more.
                if(activity instanceof PortalActivity) {
                    ((PortalActivity)activity).handleIntent();
                }
            }
        }
    }
}
