/*
 * Posted 500 ms after reset; it sets state 0 so that onMove can update the state again.
 */
package com.tencent.sportsgames.widget.hrecycleview;

final class SetHeaderIdleTask implements Runnable {
    final HArrowRefreshHeader header;
    SetHeaderIdleTask(HArrowRefreshHeader header) {
        this.header = header;
    }

    @Override
    public final void run() {
        header.setState(0);
    }
}
