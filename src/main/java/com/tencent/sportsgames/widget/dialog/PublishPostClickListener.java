/*
 * Handles the post option of PublishSelectDialog. It closes the dialog, reports the click and
 * opens PublishActivity, passing the dialog's jumpType and forumId in a Bundle under "open_type"
 * and "id". The dialog's context must be a BaseActivity.
 */
package com.tencent.sportsgames.widget.dialog;

import android.os.Bundle;
import android.view.View;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.topic.PublishActivity;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.util.ToolUtil;

class PublishPostClickListener implements View.OnClickListener {
    PublishPostClickListener(PublishSelectDialog dialog) {
        this.dialog = dialog;
    }

    final PublishSelectDialog dialog;



    // Double clicks are filtered out by RejectClickAspect.
    public void onClick(View v) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putInt("open_type", dialog.jumpType);
        bundle.putString("id", dialog.forumId);
        // Type "1" is reported as "2.1" when a forum id is set and as "3.1" otherwise; see
        // reportPublish.
        dialog.reportPublish("1");
        BeaconHelper.reportUserAction("click_pop_post_article");
        // overridePendingTransition must follow startActivity directly, so that the slide-up
        // animation is used for this launch.
        ToolUtil.startActivity((BaseActivity) dialog.context, PublishActivity.class, bundle);
        ((BaseActivity)dialog.context).overridePendingTransition(R.anim.anim_activity_up, R.anim.anim_activity_stay);
    }
}
