/*
 * Posted 200 ms after refreshComplete; it calls reset, which animates the header's width back to
 * zero.
 */
package com.tencent.sportsgames.widget.hrecycleview;

final class ResetHeaderTask implements Runnable {
    final HArrowRefreshHeader header;
    ResetHeaderTask(HArrowRefreshHeader header) {
        this.header = header;
    }

    @Override
    public final void run() {
        header.reset();
    }
}
