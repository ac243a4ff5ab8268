/*
 * Runs the confirmed cache clear. Only the positive button wipes Glide's image cache, sets the
 * label to "0.0KB" (which ClearCacheClickListener treats as nothing to clear) and removes the
 * label's drawable.
 */
package com.tencent.sportsgames.activities.mine;

import com.tencent.sportsgames.helper.imageloader.GlideCacheUtil;
import com.tencent.sportsgames.widget.UpdateDialog;

final class ClearCacheDialogListener implements UpdateDialog.OnClickListener {
    final AccountInfoActivity activity;

    ClearCacheDialogListener(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDialogClick(int which) {
        if (which == UpdateDialog.BUTTON_POSITIVE) {
            GlideCacheUtil.getInstance().clearImageAllCache(this.activity);
            this.activity.cache.setText("0.0KB");
            this.activity.cancelTextViewDrawable(this.activity.cache);
        }
    }
}
