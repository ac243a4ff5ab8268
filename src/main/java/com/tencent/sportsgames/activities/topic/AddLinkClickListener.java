/*
 * Opens the add-link popup from the publish screen. The click is blocked on double taps and once
 * the content reaches 2000. The keyboard is closed, and the popup is created lazily on first use
 * and then reused. AddLinkCallback handles its buttons and LinkPopDismissListener closes the
 * keyboard again after it is dismissed.
 */
package com.tencent.sportsgames.activities.topic;

import android.view.View;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.popwindow.AddLinkPopWindow;

class AddLinkClickListener implements View.OnClickListener {
    final PublishPicActivity activity;

    AddLinkClickListener(PublishPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (UiUtils.isDoubleClick())
            return;
        // The limit is inclusive: a count of exactly 2000 already blocks adding a link.
        if (activity.getCount() >= 2000) {
            UiUtils.makeToast(activity, "抱歉，您的篇幅过长，不能增加内容了~");
            return;
        }
        activity.closeImm();
        // The popup and its two listeners are wired only once, and later clicks just show the
        // stored instance.
        if (activity.mLinkImgPW == null) {
            activity.mLinkImgPW = new AddLinkPopWindow(activity, R.style.share_pic_pop);
            activity.mLinkImgPW.setOnClickListener(new AddLinkCallback(this));
            activity.mLinkImgPW.setOnDismissListener(new LinkPopDismissListener(this));
        }
        activity.mLinkImgPW.show(activity.mNavBar);
    }
}
