/*
 * Shows the sign-in reward. On success it creates a SuccessSignDialog on the MainActivity reached
 * through SignInfoRunnable, stores it in activity.dialog and shows the points earned; for example,
 * 5 points gives "获得鹅币+5". Failure and finish do nothing.
 */
package com.tencent.sportsgames.activities;

import com.tencent.sportsgames.module.fuli.SignHandler;
import com.tencent.sportsgames.widget.dialog.SuccessSignDialog;

final class SignCallback implements SignHandler.CallBack {

    /**
     * Purpose：请求获取数据成功时调用的函数
     */
    @Override
    public final void onSuccess(int points) {
        outer.activity.dialog = new SuccessSignDialog(outer.activity, null);
        outer.activity.dialog.setDesc("获得鹅币+" + points);
        outer.activity.dialog.show();
    }

    /**
     * Purpose：请求获取数据失败时调用的函数
     */
    @Override
    public final void onFail() {

    }

    /**
     * Purpose：请求获取数据结束时调用的函数
     */
    @Override
    public final void onFinish() {

    }

    final SignInfoRunnable outer;

    /**
     * @param outer 外部类
     */
    SignCallback(SignInfoRunnable outer) {
        super();
        this.outer = outer;
    }
}
