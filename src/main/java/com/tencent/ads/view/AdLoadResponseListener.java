/*
 * Forwards the result of an ad request to its AdView, dropping any result that arrives after the
 * AdLoad was canceled. Both callbacks mark loading as finished before passing on the response or
 * the error.
 */
package com.tencent.ads.view;

import com.tencent.ads.service.AdLoad;
import com.tencent.ads.service.AdPing;
import com.tencent.ads.service.AdRequestListener;
import com.tencent.ads.service.AdResponse;

class AdLoadResponseListener implements AdRequestListener {
	final AdView adView;
	final AdLoad adLoad;

	AdLoadResponseListener(AdView adView, AdLoad adLoad) {
		this.adView = adView;
		this.adLoad = adLoad;
	}

	@Override
	public void onResponse(AdResponse adResponse) {
		if (adLoad.isCanceled()) {
			return;
		}
		this.adView.isAdLoadingFinished = true;
		try {
			// Exceptions from handling the response are reported with a ping instead of
			// propagating back to the request code.
			adView.handleAdResponse(adResponse);
		} catch (Exception e) {
			AdPing.doExcptionPing(e, "onResponse");
		}
	}

	@Override
	public void onFailed(ErrorCode errorCode) {
		if (adLoad.isCanceled()) {
			return;
		}
		this.adView.isAdLoadingFinished = true;
		// The error code is stored before fireFailedEvent runs, so code triggered by that event
		// can read it.
		this.adView.mErrorCode = errorCode;
		this.adView.fireFailedEvent();
	}

}
