/*
 * Runs the share when a target in the share dialog's list is tapped. It takes the Sharable at
 * position, chooses a ShareType from its package name and label, stores the matching share info
 * and share implementation from the dialog's factory on the dialog, and reports a code to the
 * dialog's click callback. It then calls share with the dialog's onShareCallBack and closes the
 * dialog. The dialog's mShareInfo and mAppShare are overwritten on each such tap.
 */
package com.tencent.sportsgames.helper.share;

import android.app.Dialog;
import android.view.View;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.SharableAdapter;

import java.util.List;

/**
 * @desc 分享目标的点击事件
 */
class ShareTargetClickListener implements View.OnClickListener {
    final ShareDialog shareDialog;
    final List shareItems;
    final int position;
    final BaseActivity activity;
    final Dialog dialog;

    ShareTargetClickListener(ShareDialog shareDialog, List shareItems, int position, BaseActivity activity, Dialog dialog) {
        this.shareDialog = shareDialog;
        this.shareItems = shareItems;
        this.position = position;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(RejectClickAspect.aspectOf()),
                "OnClick");
        if (!UiUtils.isDoubleClick()) {
            // A null entry at position ends the click without sharing or dismissing the dialog.
            SharableAdapter.Sharable sharable = (SharableAdapter.Sharable) shareItems.get(position);
            if (sharable == null) {
                return;
            }

            // For the com.tencent.mm package the label decides: a label equal to the weixin_circle
            // string gives MomentShare with code "2", any other label gives WeiXinShare with code
            // "3".
            if (sharable.mPackageName.equals("com.tencent.mm")) {
                if (activity.getString(R.string.weixin_circle).equals(sharable.mLabel)) {
                    // Info and share implementation are created from the same ShareType, so the
                    // pair stored on the dialog always matches.
                    shareDialog.mShareInfo = shareDialog.mShareFactory.createShareInfo(ShareType.MomentShare);
                    shareDialog.mAppShare = shareDialog.mShareFactory.createAppShare(ShareType.MomentShare);
                    if (shareDialog.onClickCallBack != null) {
                        shareDialog.onClickCallBack.onShareClick("2");
                    }
                } else {
                    shareDialog.mShareInfo = shareDialog.mShareFactory.createShareInfo(ShareType.WeiXinShare);
                    shareDialog.mAppShare = shareDialog.mShareFactory.createAppShare(ShareType.WeiXinShare);
                    if (shareDialog.onClickCallBack != null) {
                        shareDialog.onClickCallBack.onShareClick("3");
                    }
                }
            } else if (sharable.mPackageName.equals("com.tencent.mobileqq")) {
                // For the com.tencent.mobileqq package, a label equal to
                // fri_present_suc_sharemobile_qq picks QQShare with code "4"; any other label
                // picks QQZoneShare with code "1".
                if (activity.getString(R.string.fri_present_suc_sharemobile_qq).equals(sharable.mLabel)) {
                    shareDialog.mShareInfo = shareDialog.mShareFactory.createShareInfo(ShareType.QQShare);
                    shareDialog.mAppShare = shareDialog.mShareFactory.createAppShare(ShareType.QQShare);
                    if (shareDialog.onClickCallBack != null) {
                        shareDialog.onClickCallBack.onShareClick("4");
                    }
                } else {
                    shareDialog.mShareInfo = shareDialog.mShareFactory.createShareInfo(ShareType.QQZoneShare);
                    shareDialog.mAppShare = shareDialog.mShareFactory.createAppShare(ShareType.QQZoneShare);
                    if (shareDialog.onClickCallBack != null) {
                        shareDialog.onClickCallBack.onShareClick("1");
                    }
                }
            }
            // For any other package name the dialog's fields keep their earlier values and share
            // runs with those; the click code, when sent, always goes out before share.
            shareDialog.mAppShare.share(activity, shareDialog.mShareInfo, shareDialog.onShareCallBack);
            dialog.dismiss();
        }
    }
}
