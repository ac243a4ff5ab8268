package com.tencent.sportsgames.weex.view;

import com.tencent.sportsgames.cache.preference.SharedPreferencesUtil;
import com.tencent.sportsgames.weex.utils.WeexUtils;
import com.tencent.sportsgames.widget.AppDialog;

final class WifiDialogConfirmListener implements AppDialog.OnClickListener {
    WifiDialogConfirmListener(CustomGSYVideoPlayer gsyVideoPlayer) {
        this.gsyVideoPlayer = gsyVideoPlayer;
    }

    final CustomGSYVideoPlayer gsyVideoPlayer;

    @Override
    public
    final void onDialogClick(int which) {
        // Only BUTTON_POSITIVE starts playback. It then stores mobile-data consent, so
        // isShowNetConfirm skips the dialog afterwards, and broadcasts the change. Other values do
        // nothing.
        if (which == AppDialog.BUTTON_POSITIVE) {
            gsyVideoPlayer.startPlayLogic();
            SharedPreferencesUtil.getInstance().saveBoolean("useMobileNetwork", true);
            WeexUtils.sendBroadcast(gsyVideoPlayer.getActivityContext(), "djc_weex_use_mobile_network");
        }
    }
}
