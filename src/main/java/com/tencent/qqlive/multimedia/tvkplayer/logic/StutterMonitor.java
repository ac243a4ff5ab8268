/*
 * Player plugin that estimates what share of the last checkTime seconds was spent inside recorded
 * intervals. Event 111 opens an interval and returns the ratio over the intervals already closed,
 * and event 112 closes the newest one. A fixed set of other events wipes the history. Samples sit
 * newest first in a list capped at 60 and guarded by lock, and a ratio from 1 to 100 is passed to
 * RatioListener.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.os.SystemClock;

import com.tencent.qqlive.multimedia.tvkplayer.plugin.PlayerPlugin;

import java.util.LinkedList;
import java.util.Map;

public class StutterMonitor implements PlayerPlugin {

    /**
     * Newest first; only the first entry can still be open (state 1), because recordSample drops
     * an open head before inserting.
     */
    private LinkedList<Sample> events = new LinkedList<Sample>();
    /**
     * Guards every read and write of events, including calcStutterRatio, which is only called
     * while holding it.
     */
    private Object lock = new Object();
    private RatioListener listener = null;

    public void setListener(RatioListener listener) {
        this.listener = listener;
    }

    // 计算最近 checkTime 秒内各记录区间所占的百分比
    private int calcStutterRatio(long now, long checkTime) {
        if (events.size() <= 0) {
            return 0;
        }

        long stutterTime = 0;
        for (Sample ev : events) {
            long elapsed = now - ev.startTime;
            // The window in milliseconds, to match SystemClock.elapsedRealtime.
            long stutterElapsed = checkTime * 1000;

            // Walks from newest to oldest, so once a sample ends before the window starts, every
            // older one does too, and the loop breaks.
            if (elapsed <= stutterElapsed) {
                stutterTime += ev.endTime - ev.startTime;
            } else if (now - ev.endTime <= stutterElapsed) {
                // Partial overlap: with checkTime 10, now 100000, and a sample from 88000 to
                // 93000, elapsed 12000 is over 10000, but now minus end is 7000, so 10000-7000 =
                // 3000 ms (from 90000 to 93000) is added.
                stutterTime += stutterElapsed - (now - ev.endTime);
            } else {
                break;
            }
        }

        // Zero time, or a total larger than the window, yields 0 instead of a ratio.
        if (stutterTime <= 0 || stutterTime > checkTime * 1000) {
            return 0;
        }

        // Percent of the window: 2500 ms over 10 s gives 2500 / 100 = 25.
        return (int) (stutterTime / (10 * checkTime));
    }

    private int recordSample(long checkTime) {
        int ratio;
        Sample sample = null;
        Sample newSample = new Sample();
        newSample.startTime = SystemClock.elapsedRealtime();
        newSample.state = 1;

        // The list is only touched under the lock; the start time is taken before it.
        synchronized (lock) {
            try {
                sample = events.getFirst();
            } catch (Exception e) {
            }

            // An interval with no 112 to close it is discarded, not counted.
            if (sample != null && sample.state == 1) {
                try {
                    events.removeFirst();
                } catch (Exception e) {
                }
            }

            // The ratio is computed before the new sample is inserted, so it covers only closed
            // intervals.
            ratio = calcStutterRatio(newSample.startTime, checkTime);

            // Drops the oldest sample to keep at most 60 entries.
            if (events.size() >= 60) {
                try {
                    events.removeLast();
                } catch (Exception e) {
                }
            }
            events.addFirst(newSample);
        }
        return ratio;
    }

    private void markSampleEnd() {
        Sample sample = null;
        synchronized (lock) {
            try {
                sample = events.getFirst();
            } catch (Exception e) {
            }

            // Closes the newest sample only if it is still open; a 112 with no open interval
            // changes nothing.
            if (sample != null && sample.state == 1) {
                sample.endTime = SystemClock.elapsedRealtime();
                sample.state = 2;
            }
        }
    }


    public void clear() {
        synchronized (lock) {
            events.clear();
        }
    }

    @Override
    public void onPlayerEvent(int ev, int what, int extra, String msg, Object data) {
        switch (ev) {
            // Each of these events drops the whole history, so the next ratio starts from zero.
            case 104:
            case 107:
            case 108:
            case 109:
            case 110:
            case 601:
            case 800:
            case 900:
            case 2001:
            case 5303:
            case 5308:
            case 5401:
            case 5701:
                clear();
                break;
            case 111:
                Map params = (Map) data;
                // data must be a Map whose "checktime" is a Long in seconds.
                long checkTime = (Long) params.get("checktime");
                int ratio = recordSample(checkTime);
                // A ratio of 0 is not reported.
                if (listener != null && ratio > 0 && ratio <= 100) {
                    listener.onRatio(ratio);
                }
                break;
            case 112:
                markSampleEnd();
                break;
            default:
                break;
        }
    }

    public static interface RatioListener {
        void onRatio(int ratio);
    }

    /**
     * Both times are SystemClock.elapsedRealtime() milliseconds; endTime is set only when the
     * sample is closed.
     */
    private static class Sample {
        private long startTime;
        private long endTime;
        private int state;   // 1: started, 2: ended
    }
}
