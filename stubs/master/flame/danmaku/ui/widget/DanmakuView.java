// Stand-in for DanmakuFlameMaster (not served): a danmaku view that keeps its danmaku and its clock
// and reports through DrawHandler.Callback, but draws nothing (a renderer is not rebuilt).
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DrawHandler.Callback callback;
    private DanmakuTimer timer;
    private IDanmakus danmakus;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean danmakuVisible = true;
    private long startUptime;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only prepared() is ever called on this callback here, while the library also reports timer
     * updates, shown danmaku and the end of drawing.
     */
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /**
     * Ignored in this stub, while the library turns its drawing cache on or off.
     */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    /**
     * Parses at once and reports prepared on the main thread.
     */
    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        timer = new DanmakuTimer();
        parser.setConfig(config)
                .setDisplayer(new AndroidDisplayer(getWidth(), getHeight(), getResources().getDisplayMetrics().density))
                .setTimer(timer);
        // Parses on the calling thread, while the library prepares on its drawing thread.
        danmakus = parser.getDanmakus();
        if (danmakus == null) {
            danmakus = new Danmakus();
        }
        prepared = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (prepared && callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void start() {
        started = true;
        paused = false;
        startUptime = SystemClock.uptimeMillis() - timer.currMillisecond;
    }

    @Override
    public void pause() {
        getCurrentTime();
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
        startUptime = SystemClock.uptimeMillis() - timer.currMillisecond;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void seekTo(Long ms) {
        timer.update(ms);
        startUptime = SystemClock.uptimeMillis() - ms;
    }

    /**
     * The video time of the danmaku clock, in ms.
     */
    public long getCurrentTime() {
        if (timer == null) {
            return 0;
        }
        if (started && !paused) {
            timer.update(SystemClock.uptimeMillis() - startUptime);
        }
        return timer.currMillisecond;
    }

    public void addDanmaku(BaseDanmaku item) {
        if (danmakus != null) {
            item.setTimer(timer);
            danmakus.addItem(item);
        }
    }

    /**
     * The item and the remeasure flag are ignored in this stub, while the library passes them to
     * its drawing handler.
     */
    public void invalidateDanmaku(BaseDanmaku item, boolean remeasure) {
        invalidate();
    }

    @Override
    public void show() {
        danmakuVisible = true;
    }

    @Override
    public void hide() {
        danmakuVisible = false;
    }

    @Override
    public boolean isShown() {
        return danmakuVisible && super.isShown();
    }

    @Override
    public void release() {
        prepared = false;
        started = false;
        danmakus = null;
    }
}
