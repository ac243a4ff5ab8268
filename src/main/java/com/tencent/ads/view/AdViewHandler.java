/*
 * Runs AdView UI changes on the thread of the Looper it was built with, chosen by integer message
 * codes. Callers post a code, and the matching branch shows or hides parts of the view, rebuilds
 * it, or refreshes its layout. Codes 1013 and 1014 form a two-step sequence: first a fade-out,
 * then removal of the notice view.
 */
package com.tencent.ads.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;

class AdViewHandler extends Handler {
	final AdView adView;

	AdViewHandler(AdView adView, Looper looper) {
		super(looper);
		this.adView = adView;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg == null) {
			return;
		}
			
		// Codes not listed here, and 1007, do nothing.
		switch (msg.what) {
		case 1002:
			adView.showAd();
			break;
		
		case 1003:
			adView.setVisibility(View.VISIBLE);
			break;
		
		case 1004:
			adView.setVisibility(View.GONE);
			break;
		
		case 1005:
			adView.removeAdView();
			break;
		
		case 1006:
			adView.createUI();
			// The UI is built but left INVISIBLE, which unlike GONE still keeps its space in the
			// layout.
			adView.setVisibility(View.INVISIBLE);
			break;
		
		case 1007:
			break;
			
		case 1012:
			if (adView.mCountDownUI != null) {
				// The argument is true only when the first ad item is the current one.
				adView.mCountDownUI.hideCountDownForWK(adView.mCurrentAdItemIndex == 0);
			}
			// falls through to also hide the detail button
			
		case 1008:
			if (!adView.mIsTVApp) {
				adView.detailShowed = false;
				adView.detailButton.setVisibility(View.GONE);
			}
			break;
			
		case 1001:
			// Unlike the hide branch, this one checks detailButton for null before using it.
			if (!adView.mIsTVApp && adView.detailButton != null) {
				adView.detailShowed = true;
				AlphaAnimation fadeIn = new AlphaAnimation(0, 0.9f);
				fadeIn.setDuration(800);
				adView.detailButton.setText(adView.getClickTextDesc());
				adView.detailButton.startAnimation(fadeIn);
				adView.detailButton.setVisibility(View.VISIBLE);
			}
			break;
			
		case 1010:
			adView.refreshLayout(2);
			break;
			
		case 1011:
			adView.refreshLayout(1);
			break;
			
		case 1013:
			if (adView.mViewState == AdView.ViewState.DESTROYED) {
				break;
			}
			AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
			fadeOut.setDuration(500);
			adView.noticeView.startAnimation(fadeOut);
			// Posting 1014 after the same 500 ms as the animation keeps the notice visible until
			// the fade ends; both steps skip a view that is already destroyed.
			sendEmptyMessageDelayed(1014, 500);
			break;
			
		case 1014:
			if (adView.mViewState == AdView.ViewState.DESTROYED) {
				break;
			}
			adView.noticeView.setVisibility(View.GONE);
			break;
			
		default:
			break;
		}
	}

}
