/*
 * Gates publishing on phone binding once member info arrives for MainActivity. When the member is
 * known and isBindPhone is not 1, it shows a prompt whose confirm button opens phone settings
 * through BindPhoneDialogListener. Otherwise, including when data is null, it opens a cancelable
 * PublishSelectDialog with jump type 1.
 */
package com.tencent.sportsgames.activities;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.model.member.MemberModel;
import com.tencent.sportsgames.module.member.MemberHandler;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.UpdateDialog;
import com.tencent.sportsgames.widget.dialog.PublishSelectDialog;

final class MemberCallback implements MemberHandler.CallBack {

    /**
     * Purpose：请求获取数据成功时调用的函数
     */
    @Override
    public final void onSuccess(MemberModel data, boolean flag) {
        // Example: an isBindPhone of 0 shows the bind prompt and returns. A null data skips the
        // prompt and falls through to the publish dialog.
        if (data != null && data.isBindPhone != 1) {
            final BindPhoneDialogListener listener = new BindPhoneDialogListener(this);
            final UpdateDialog dialog = UiUtils.showUpadateDialog(activity,
                    "对不起，您还没有绑定手机号，请绑定后再操作", "", "去绑定", "取消", listener);
            dialog.setHiddenDevideLine();
            return;
        }

        final PublishSelectDialog publishDialog = new PublishSelectDialog(activity, R.style.share_pic_pop, new PublishDismissListener(this));
        publishDialog.show();
        publishDialog.setCancelable(true);
        publishDialog.setCanceledOnTouchOutside(true);
        publishDialog.setJumpType(1);
    }

    /**
     * Purpose：请求获取数据失败时调用的函数
     */
    @Override
    public final void onFail() {
        Logger.log("hhhh", "1111111");
    }

    /**
     * Purpose：请求获取数据结束时调用的函数
     */
    @Override
    public final void onFinish() {

    }

    final MainActivity activity;

    /**
     * @param activity 主activity
     */
    MemberCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
