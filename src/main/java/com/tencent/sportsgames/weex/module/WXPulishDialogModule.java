/*
 * Shows the publish-type selection dialog over the hosting BaseActivity, optionally tied to a
 * forum id.
 */
package com.tencent.sportsgames.weex.module;

import android.text.TextUtils;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.widget.dialog.PublishSelectDialog;

public class WXPulishDialogModule extends WXModule {

    @JSMethod
    public void showPublishDialog(String forumId) {
        PublishSelectDialog dialog = new PublishSelectDialog((BaseActivity)mWXSDKInstance.getContext(), R.style.share_pic_pop);
        // A null or empty forumId leaves the dialog without a forum. After showing, the dialog is
        // made dismissible by the back key and by touches outside it.
        if (!TextUtils.isEmpty(forumId)) {
            dialog.setForumId(forumId);
        }
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

}
