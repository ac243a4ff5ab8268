/*
 * Dismiss listener passed by MemberCallback to its PublishSelectDialog. Its onDismiss is empty, so
 * closing the dialog runs no further code here.
 */
package com.tencent.sportsgames.activities;

import com.tencent.sportsgames.widget.dialog.PublishSelectDialog;

final class PublishDismissListener implements PublishSelectDialog.OnDismissListener {

    /**
     * Purpose: dissmiss事件处理
     */
    @Override
    public void onDismiss() {
    }

    final MemberCallback outer;

    /**
     * @param outer 外部类指针
     */
    PublishDismissListener(MemberCallback outer) {
        super();
        this.outer = outer;
    }
}
