package com.tencent.sportsgames.fragment.mine;

import com.tencent.sportsgames.widget.UpdateDialog;

final class ClearCacheDialogListener implements UpdateDialog.OnClickListener {
    final SettingFragment settingFragment;

    ClearCacheDialogListener(SettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public final void onDialogClick(int clickId) {
        // Only the positive button clears the cache. Any other id leaves storage and the label
        // unchanged.
        if (clickId == UpdateDialog.BUTTON_POSITIVE) {
            // Storage is cleared before the label is reset, so the displayed "0.0KB" follows the
            // actual clearing.
            this.settingFragment.clearStorage();
            this.settingFragment.cache.setText("0.0KB");
            this.settingFragment.cancelTextViewDrawable(this.settingFragment.cache);
        }
    }
}
