/*
 * Ends the splash ad when the skip text is tapped, with the same one-shot handoff to
 * PortalActivity as the countdown text.
 */
package com.tencent.sportsgames.fragment;

import android.view.View;

class AdSkipClickListener implements View.OnClickListener {
    final AdViewFragment adFragment;

    AdSkipClickListener(AdViewFragment fragment) {
        this.adFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(adFragment.mActivity !=null){
            adFragment.mActivity.onAdShowFinish();
            // Clearing the reference after the call means a later tap on this text or on the
            // countdown text does nothing.
            adFragment.mActivity = null;
        }

    }
}
