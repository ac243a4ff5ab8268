/*
 * Ends the splash ad early when the countdown text is tapped, by telling the hosting
 * PortalActivity the ad is finished.
 */
package com.tencent.sportsgames.fragment;

import android.view.View;

class AdSecondClickListener implements View.OnClickListener {
    final AdViewFragment adFragment;

    AdSecondClickListener(AdViewFragment fragment) {
        this.adFragment = fragment;
    }


    @Override
    public void onClick(View v) {
        if(adFragment.mActivity !=null){
            adFragment.mActivity.onAdShowFinish();
            // Clearing the reference after the call means a later tap on this text or on the skip
            // text does nothing.
            adFragment.mActivity = null;
        }

    }
}
