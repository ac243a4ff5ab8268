/*
 * Handles the link popup's buttons. Confirm inserts a valid link into curEditText and closes the
 * popup, while an invalid one leaves it open with a toast; cancel just dismisses it.
 */
package com.tencent.sportsgames.activities.topic;

import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.helper.url.UrlHelper;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.popwindow.AddLinkPopWindow;

final class LinkPopWindowListener implements AddLinkPopWindow.OnClickListener {
    final InsertLinkClickListener owner;
    @Override
    public final void onConfirmClick(String text, String desc) {
        // Only text that UrlHelper.isLink accepts is inserted; the fields are cleared before
        // dismissal so the next opening starts empty.
        if (UrlHelper.isLink(text)) {
            owner.activity.curEditText.addLink(text, desc);
            owner.activity.mLinkImgPW.clearEdit();
            owner.activity.mLinkImgPW.dismiss();
        } else {
            UiUtils.makeToast(owner.activity, "无效的链接，请重新输入");
        }
        // Reported for valid and invalid input alike.
        BeaconHelper.reportUserAction("click_insert_hyperlink_confirm");
    }

    @Override
    public final void onCancelClick() {
        owner.activity.mLinkImgPW.dismiss();
        BeaconHelper.reportUserAction("click_insert_hyperlink_cancel");
    }

    LinkPopWindowListener(InsertLinkClickListener owner) {
        this.owner = owner;
    }
}
