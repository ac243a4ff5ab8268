/*
 * When the like animation ends, asks the adapter of the owning DiscoveryAttentionLikeListener to
 * update like data. It passes that listener's dynamicId and position with the constant 1.
 * Animation start and repeat events are ignored.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.view.animation.Animation;

final class LikeAnimationListener implements Animation.AnimationListener {
	final DiscoveryAttentionLikeListener likeContext;
	
	LikeAnimationListener(DiscoveryAttentionLikeListener likeContext) {
		this.likeContext = likeContext;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		likeContext.adapter.updateLikeData(likeContext.dynamicId, 1, likeContext.position);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
