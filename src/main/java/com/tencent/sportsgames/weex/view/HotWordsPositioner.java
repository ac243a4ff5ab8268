/*
 * Runnable that sizes the hot-words list and places its dialog window from the player's dialog,
 * context and fullscreen flag. It widens the list to 105% of its widest item view. Only in
 * fullscreen does it set an x and y offset from the top-left. Otherwise only the gravity changes
 * before the attributes are written back.
 */
package com.tencent.sportsgames.weex.view;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.tencent.sportsgames.widget.VideoPlayerDanmuWordDialog;

final class HotWordsPositioner implements Runnable {
  final MyDanmuVideoPlayer player;

  final ListView listView;

  final int anchorY;

  HotWordsPositioner(MyDanmuVideoPlayer player, ListView listView, int anchorY) {
    this.player = player;
    this.listView = listView;
    this.anchorY = anchorY;
  }

  @Override
  public final void run() {
    // 热词列表位置
    Window window = player.hotWordsDialog.getWindow();
    WindowManager.LayoutParams p = window.getAttributes();
    p.gravity = Gravity.LEFT | Gravity.TOP;
    DisplayMetrics dm = player.mContext.getResources().getDisplayMetrics();
    ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
    // The widest item width is scaled by 1.05 and truncated, so a 300 px widest item gives 315 px.
    layoutParams.width = (int) (MyDanmuVideoPlayer.getWidestView(player.mContext, ((VideoPlayerDanmuWordDialog) player.hotWordsDialog).adapter) * 1.05);
    listView.setLayoutParams(layoutParams);
    if (player.mIfCurrentIsFullscreen) {
      // 58 dp, cut to int after the multiply, so density 2.75 gives 159 px.
      p.x = (int) (dm.density * 58);
      // The window top sits 45 dp plus the list's laid-out height above anchorY. At density 2 with
      // a 200 px list, anchorY 800 gives 800 - (90 + 200) = 510. Before layout, getHeight() is 0,
      // so the window would sit only 45 dp above anchorY.
      p.y = anchorY - (int) (45 * dm.density + listView.getHeight());
    }

    window.setAttributes(p);
  }
}
