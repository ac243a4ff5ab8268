/*
 * Touch listener that calls onScrollOvered when a finger lifts near the bottom; returning false
 * leaves the event unconsumed.
 */
package com.tencent.sportsgames.widget;

import android.view.MotionEvent;
import android.view.View;

final class ElasticTouchListener implements android.view.View.OnTouchListener {

    ElasticTouchListener(ElasticRefreshView elasticrefreshvie) {
        super();
        refreshView = elasticrefreshvie;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                // The content may be up to 80 pixels taller than height plus scrollY: content
                // 1000, height 600 and scrollY 330 give 1010, which passes. A null scrollView
                // skips the check.
                if ((refreshView.scrollView != null)
                        && (refreshView.scrollView.getChildAt(0).getMeasuredHeight() <= (view
                                .getHeight() + view.getScrollY() + 80))) {
                    refreshView.onScrollOvered();
                }

                break;
            default:
                break;
        }
        return false;
    }

    final ElasticRefreshView refreshView;
}
