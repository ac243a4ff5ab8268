/*
 * Handles a tap on any report reason by showing a long confirmation toast and hiding the report
 * dialog. Which item was tapped is not read.
 */
package com.tencent.sportsgames.weex.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class ReportItemClickListener implements AdapterView.OnItemClickListener {
    final MyDanmuVideoPlayer player;

    ReportItemClickListener(MyDanmuVideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Toast.makeText(player.getContext(), "上报成功！", Toast.LENGTH_LONG).show();
        player.setViewShowState(player.reportWordsDialog, 4);
    }
}
