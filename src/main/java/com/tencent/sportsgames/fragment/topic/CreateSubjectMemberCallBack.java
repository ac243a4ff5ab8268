/*
 * Decides, once member info arrives, whether the user may create a subject. A member whose
 * isBindPhone is not 1 gets a bind-phone dialog whose listener can open phone settings; otherwise
 * the click is reported and CreateSubjectActivity opens.
 */
package com.tencent.sportsgames.fragment.topic;

import android.os.Bundle;

import com.tencent.sportsgames.activities.subject.CreateSubjectActivity;
import com.tencent.sportsgames.model.member.MemberModel;
import com.tencent.sportsgames.module.member.MemberHandler;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.UpdateDialog;

final class CreateSubjectMemberCallBack implements MemberHandler.CallBack {
    final SubjectFragment fragment;

    CreateSubjectMemberCallBack(SubjectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(MemberModel model, boolean isFromCache) {
        // A null model skips the dialog and takes the create path.
        if (model != null && model.isBindPhone != 1) {
            UpdateDialog.OnClickListener onClickListener = new BindPhoneDialogListener(this);
            UiUtils.showUpadateDialog(fragment.getActivity(), "对不起，您还没有绑定手机号，请绑定后再操作", "", "去绑定", "取消", onClickListener).setHiddenDevideLine();
        } else {
            fragment.reportCreateOperation();
            fragment.reportBeacon("click_new_topic");

            Bundle bundle = new Bundle();
            bundle.putInt("open_type", 2);
            ToolUtil.startActivity(fragment.getActivity(), CreateSubjectActivity.class, bundle);
        }
    }

    /**
     * Failure and finish do nothing, so no message is shown when member info can't be fetched.
     */
    @Override
    public void onFail() {

    }

    @Override
    public void onFinish() {

    }
}
