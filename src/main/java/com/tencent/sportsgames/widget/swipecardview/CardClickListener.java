/*
 * Turns clicks on cards of a SwipeCardsView into item clicks for that view's slide listener,
 * passing the index of the card shown at that moment.
 */
package com.tencent.sportsgames.widget.swipecardview;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

class CardClickListener implements View.OnClickListener {
    final SwipeCardsView cardsView;

    CardClickListener(SwipeCardsView cardsView) {
        this.cardsView = cardsView;
    }

    @Override
    public void onClick(View v) {
        // Logs through the click-rejecting aspect's tag, as its advice does
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // Acts only when the click is not a quick repeat, a listener is set and the card's
        // horizontal scale is exactly 1.0; a card drawn at any other scale ignores the click.
        if (!UiUtils.isDoubleClick() && cardsView.mCardsSlideListener != null && v.getScaleX() == 1.0f) {
            cardsView.mCardsSlideListener.onItemClick(v, cardsView.mShowingIndex);
        }
    }
}
