/*
 * Sizes the report dialog to the widest item the adapter produces plus 10 percent. For example, a
 * widest item of 200 px gives a width of 220 px after truncation.
 */
package com.tencent.sportsgames.weex.view;

import android.view.ViewGroup;
import android.widget.ArrayAdapter;

final class ReportDialogWidthRunnable implements Runnable {
    final ArrayAdapter adapter;
    final MyDanmuVideoPlayer player;

    ReportDialogWidthRunnable(MyDanmuVideoPlayer player, ArrayAdapter arrayAdapter) {
        this.player = player;
        adapter = arrayAdapter;
    }

    @Override
    public final void run() {
        ViewGroup.LayoutParams lp = player.reportWordsDialog.getLayoutParams();
        double widestWidth = MyDanmuVideoPlayer.getWidestView(player.mContext, adapter);
        Double.isNaN(widestWidth);
        lp.width = (int)(widestWidth * 1.1D);
        player.reportWordsDialog.setLayoutParams(lp);
    }
}
