/*
 * Handles the add-link popup's buttons. Confirm inserts a valid URL and title into the editor that
 * currently has focus. Cancel only dismisses the popup. The activity is reached through the
 * AddLinkClickListener that created this callback.
 */
package com.tencent.sportsgames.activities.topic;

import com.tencent.sportsgames.helper.url.UrlHelper;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.popwindow.AddLinkPopWindow;

final class AddLinkCallback implements AddLinkPopWindow.OnClickListener {
    final AddLinkClickListener owner;

    AddLinkCallback(AddLinkClickListener addlinkclicklistener) {
        owner = addlinkclicklistener;
    }

    @Override
    public final void onConfirmClick(String url, String title) {
        // An invalid URL shows a toast and leaves the popup open with its input, so the user can
        // correct it.
        if (!UrlHelper.isLink(url)) {
            UiUtils.makeToast(owner.activity, "无效的链接，请重新输入");
            return;
        } else {
            owner.activity.curEditText.addLink(url, title);
            // The inputs are cleared before dismissing because AddLinkClickListener keeps and
            // reuses one popup instance, so the next open starts empty.
            owner.activity.mLinkImgPW.clearEdit();
            owner.activity.mLinkImgPW.dismiss();
            return;
        }
    }

    @Override
    public final void onCancelClick() {
        owner.activity.mLinkImgPW.dismiss();
    }
}
