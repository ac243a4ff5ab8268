/*
 * Counts down the resend delay for the rebind screen's get-code button, showing the seconds left
 * and keeping the button unclickable until the count ends.
 */
package com.tencent.sportsgames.activities.mine;

import android.os.CountDownTimer;

final class ReBindCountDownTimer extends CountDownTimer {
    final ReBindPhoneActivity activity;
    ReBindCountDownTimer(ReBindPhoneActivity rebindPhoneActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, 1000);
        this.activity = rebindPhoneActivity;
    }

    @Override
    public final void onTick(long leftTime) {
        // Stores whole seconds in the activity's static field with truncation, so 59999 ms left
        // becomes 59.
        ReBindPhoneActivity.leftTime = (int) (leftTime / 1000);
        activity.getCode.setText(ReBindPhoneActivity.leftTime + "秒后重新发送");
        activity.getCode.setClickable(false);
    }

    @Override
    public final void onFinish() {
        ReBindPhoneActivity.leftTime = 60;
        activity.getCode.setClickable(true);
        activity.getCode.setText("获取验证码");
    }
}
