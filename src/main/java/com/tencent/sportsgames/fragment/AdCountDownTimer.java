/*
 * Counts down the ad's display time in the fragment's seconds label and, at zero, tells the
 * hosting activity that the ad has finished.
 */
package com.tencent.sportsgames.fragment;

import android.os.CountDownTimer;

final class AdCountDownTimer extends CountDownTimer {
    final AdViewFragment adFragment;

    // The passed durations are ignored; the timer always runs 2.1 s with 1 s ticks.
    AdCountDownTimer(AdViewFragment fragment, long millisInFuture, long countDownInterval) {
        super(2100L, 1000L);
        this.adFragment = fragment;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division floors the remaining time, so a tick near 2100 ms shows "2S" and one
        // near 1100 ms shows "1S".
        this.adFragment.mSecondTv.setText(millisUntilFinished / 1000L + "S");
    }

    @Override
    public final void onFinish() {
        this.adFragment.mSecondTv.setText("0S");
        if (this.adFragment.mActivity != null) {
            this.adFragment.mActivity.onAdShowFinish();
            // Clearing the reference makes any later finish skip the activity callback.
            this.adFragment.mActivity = null;
        }

    }
}
