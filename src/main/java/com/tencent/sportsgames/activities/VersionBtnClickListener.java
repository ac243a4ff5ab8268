/*
 * Button callback set on VersionHelper by VersionCheckListener. Its onBtnClick is empty, so
 * pressing the version-dialog button runs no extra code here.
 */
package com.tencent.sportsgames.activities;

import com.tencent.sportsgames.helper.VersionHelper;

final class VersionBtnClickListener implements VersionHelper.VersionBtnClick {

    /**
     * Purpose：单击事件处理函数
     */
    @Override
    public final void onBtnClick() {

    }

    final VersionCheckListener outer;

    /**
     * @param outer 外部指针
     */
    VersionBtnClickListener(VersionCheckListener outer) {
        super();
        this.outer = outer;
    }
}
