/*
 * Shows at most two adapter views at a time: the card at mShowingIndex and, scaled to 95% beneath
 * it, the one after. onInterceptTouchEvent decides whether a gesture is a horizontal drag. From
 * then on onTouchEvent moves and tilts the top card. On release it either flies the card off and
 * advances mShowingIndex, or animates it back. Each advance rebuilds the pile through showCards,
 * which also fires onShow.
 */
package com.tencent.sportsgames.widget.swipecardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * A pile of cards, one per adapter item, the top one showing. The top card follows the finger;
 * let go past a third of the width it flies off to that side and the next card shows, else it
 * springs back. A tap on the top card is reported to the CardsSlideListener.
 */
public class SwipeCardsView extends FrameLayout {

    public interface CardsSlideListener {
        void onShow(int index);

        void onCardVanish(int index, boolean toRight);

        void onItemClick(View cardView, int index);
    }

    CardsSlideListener mCardsSlideListener;
    int mShowingIndex;
    private Adapter mAdapter;
    private View mTopCard;
    private float mDownX;
    private boolean mDragging;

    public SwipeCardsView(Context context) {
        this(context, null);
    }

    public SwipeCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCardsSlideListener(CardsSlideListener listener) {
        mCardsSlideListener = listener;
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        mShowingIndex = 0;
        showCards();
    }

    /** Puts the showing card on top of the next one. */
    private void showCards() {
        removeAllViews();
        mTopCard = null;
        if (mAdapter == null) {
            return;
        }
        // Counts down from the next index to the showing one, so the showing card is added last
        // and lies on top. With 5 items at index 4 only card 4 is added; at index 5 none is, which
        // leaves mTopCard null and fires no onShow.
        for (int i = Math.min(mShowingIndex + 1, mAdapter.getCount() - 1); i >= mShowingIndex; i--) {
            // Nothing is recycled: each rebuild asks the adapter for fresh views.
            View card = mAdapter.getView(i, null, this);
            card.setScaleX(i == mShowingIndex ? 1f : 0.95f);
            card.setScaleY(i == mShowingIndex ? 1f : 0.95f);
            addView(card);
            mTopCard = card;
        }
        if (mTopCard != null) {
            mTopCard.setOnClickListener(new CardClickListener(this));
            if (mCardsSlideListener != null) {
                mCardsSlideListener.onShow(mShowingIndex);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > 20) {
            mDragging = true;
        }
        // Returning true takes the rest of the gesture from the card, so its click does not fire
        // after a drag.
        return mDragging && mTopCard != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mTopCard == null) {
            return false;
        }
        float dx = ev.getX() - mDownX;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mTopCard.setTranslationX(dx);
                // The card tilts one degree per 20 pixels of drag: 200 pixels gives 10 degrees.
                mTopCard.setRotation(dx / 20f);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The card leaves only past a third of the width: in a 900-pixel view the drag
                // must pass 300 pixels either way.
                if (Math.abs(dx) > getWidth() / 3f) {
                    final boolean toRight = dx > 0;
                    // The index is kept before the end action increments it, so onCardVanish names
                    // the card that left, after onShow has already named the next one.
                    final int index = mShowingIndex;
                    mTopCard.animate().translationX(toRight ? getWidth() * 1.5f : -getWidth() * 1.5f).setDuration(200)
                            .withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    mShowingIndex++;
                                    showCards();
                                    if (mCardsSlideListener != null) {
                                        mCardsSlideListener.onCardVanish(index, toRight);
                                    }
                                }
                            }).start();
                } else {
                    mTopCard.animate().translationX(0).rotation(0).setDuration(300)
                            .setInterpolator(new OvershootInterpolator2()).start();
                }
                return true;
            default:
                return true;
        }
    }
}
