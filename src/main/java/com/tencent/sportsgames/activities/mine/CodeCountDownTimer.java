/*
 * Drives the resend countdown on SettingPhoneActivity's getCode button. Each tick writes the
 * seconds left into the shared static leftTime and keeps the button unclickable. When the timer
 * ends, leftTime goes back to 60 and the button is enabled again.
 */
package com.tencent.sportsgames.activities.mine;

import android.os.CountDownTimer;

final class CodeCountDownTimer extends CountDownTimer {
    final SettingPhoneActivity activity;

    // The tick interval is always one second, whatever interval is passed in.
    CodeCountDownTimer(SettingPhoneActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division: 59500 ms left gives 59.
        SettingPhoneActivity.leftTime = (int) (millisUntilFinished / 1000);
        activity.getCode.setText(SettingPhoneActivity.leftTime + "秒后重新发送");
        activity.getCode.setClickable(false);
    }

    @Override
    public final void onFinish() {
        SettingPhoneActivity.leftTime = 60;
        activity.getCode.setClickable(true);
        activity.getCode.setText("获取验证码");
    }
}
