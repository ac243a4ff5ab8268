/*
 * Passes landing-page events from an ad page on to the AdView's listener. Only the presented and
 * closed events are forwarded, each only when mAdListener is set. The close-button, will-present
 * and will-close events are ignored.
 */
package com.tencent.ads.view;

class LandingPageListener implements AdPageListener {
	final AdView adView;

	LandingPageListener(AdView adView) {
		this.adView = adView;
	}

	@Override
	public void onCloseButtonClicked() {
	}

	@Override
	public void onLandingViewPresented() {
		if(adView.mAdListener != null) {
			adView.mAdListener.onLandingViewPresented();
		}
	}

	@Override
	public void onLandingViewClosed() {
		if(adView.mAdListener != null){
			adView.mAdListener.onLandingViewClosed();
		}
	}

	@Override
	public void onLandingViewWillClose() {
	}

	@Override
	public void onLandingViewWillPresent() {
	}
}
