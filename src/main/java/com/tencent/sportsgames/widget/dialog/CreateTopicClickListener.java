/*
 * Handles a tap on the create-topic choice of the publish dialog. After a double-tap guard it
 * closes the dialog, reports the action twice (through the dialog and as a "click_new_topic" user
 * action tagged enter_from=index), then opens the subject-creation screen with an upward slide.
 * The dialog's context is cast to BaseActivity for both the launch and the transition, so it must
 * be one.
 */
package com.tencent.sportsgames.widget.dialog;

import android.view.View;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.subject.CreateSubjectActivity;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.util.UiUtils;

import java.util.HashMap;

class CreateTopicClickListener implements View.OnClickListener {

    final PublishSelectDialog dialog;

    CreateTopicClickListener(PublishSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),"OnClick");
        // A tap that comes too soon after the previous one stops here, before anything is
        // dismissed or reported, so a quick double tap opens only one screen.
        if (UiUtils.isDoubleClick()) {
            return;
        }
        dialog.dismiss();
        dialog.reportCreateOperation();

        HashMap<String,String> map = new HashMap<>();
        map.put("enter_from", "index");
        BeaconHelper.reportUserAction("click_new_topic", map);
        // The transition call that follows applies to the activity just started, so it has to come
        // right after this launch.
        ToolUtil.startActivity((BaseActivity) dialog.context, CreateSubjectActivity.class);
        ((BaseActivity) dialog.context).overridePendingTransition(R.anim.anim_activity_up, R.anim.anim_activity_stay);
    }
}
