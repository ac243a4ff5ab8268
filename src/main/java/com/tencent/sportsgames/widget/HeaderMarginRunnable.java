/*
 * Runnable for one step of moving the header: it sets the header's top margin to the view's
 * curHeight, redraws, then calls setHeaderTopMarginBySpd with the stored speed.
 */
package com.tencent.sportsgames.widget;

import android.widget.LinearLayout;

final class HeaderMarginRunnable implements Runnable {

    HeaderMarginRunnable(ElasticRefreshView elasticrefreshvie, int i) {
        super();
        refreshView = elasticrefreshvie;
        speed = i;
    }

    @Override
    public final void run() {
        // The cast requires LinearLayout params; setLayoutParams makes the new margin take effect.
        LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) refreshView.headView
                .getLayoutParams();
        layoutparams.topMargin = refreshView.curHeight;
        refreshView.headView.setLayoutParams(layoutparams);
        refreshView.invalidate();
        refreshView.setHeaderTopMarginBySpd(speed);
    }

    final ElasticRefreshView refreshView;
    final int speed;
}
