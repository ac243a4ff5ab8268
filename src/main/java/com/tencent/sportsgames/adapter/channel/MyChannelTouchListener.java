/*
 * Starts dragging one of the user's own channels in ChannelAllAdapter, but only in edit mode and
 * only once the finger moves more than 10 pixels from where it went down. lastX and lastY hold the
 * press point between events of one gesture, and ACTION_DOWN also stamps the adapter's startTime.
 * Returning false leaves the view free to handle the same touches, so clicks and long clicks still
 * fire.
 */
package com.tencent.sportsgames.adapter.channel;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.sportsgames.util.Logger;

final class MyChannelTouchListener implements View.OnTouchListener {
    final ChannelAllAdapter adapter;
    final ChannelAllAdapter.MyChannelViewHolder holder;
    /**
     * Screen position in pixels of the last down or up event; both start at 0.
     */
    int lastX;
    int lastY;

    MyChannelTouchListener(ChannelAllAdapter adapter, ChannelAllAdapter.MyChannelViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        this.lastX = 0;
        this.lastY = 0;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (adapter.isEdit) {
            int x;
            int y;
            // Raw coordinates are screen-based, so the distance is unaffected if the row itself
            // moves.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    this.lastX = x;
                    this.lastY = y;
                    Logger.log("ChannelAdapter", "当前坐标轴x：" + lastX + ";当前坐标轴y：" + lastY);
                    adapter.startTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    // Recording the lift point does not affect when drags start, because the next
                    // gesture's ACTION_DOWN overwrites it.
                    this.lastX = (int) event.getRawX();
                    this.lastY = (int) event.getRawY();
                    Logger.log("ChannelAdapter", "当前坐标轴x：" + lastX + ";当前坐标轴y：" + lastY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    x = Math.abs((int) event.getRawX() - this.lastX);
                    y = Math.abs((int) event.getRawY() - this.lastY);
                    // Either axis is enough: a move from (100,100) to (105,112) gives x=5 and
                    // y=12, which starts a drag. lastX and lastY are not updated here, so every
                    // later move event past the threshold calls startDrag again.
                    if (x > 10 || y > 10) {
                        adapter.mItemTouchHelper.startDrag(holder);
                    }

                    Logger.log("ChannelAdapter", "当前坐标轴x：" + lastX + ";当前坐标轴y：" + lastY);
                    break;
                default:
                    break;
            }
        }

        return false;
    }
}
