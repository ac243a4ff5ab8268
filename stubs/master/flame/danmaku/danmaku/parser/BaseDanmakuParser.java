// Stand-in for DanmakuFlameMaster (not served): base of the danmaku parsers. A view prepares it with
// its context, display and timer, then takes the parsed danmaku once.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public abstract class BaseDanmakuParser {
    protected IDataSource<?> mDataSource;
    protected DanmakuTimer mTimer;
    protected int mDispWidth;
    protected int mDispHeight;
    protected float mDispDensity;
    protected DanmakuContext mContext;
    private IDanmakus mDanmakus;

    public BaseDanmakuParser load(IDataSource<?> source) {
        mDataSource = source;
        return this;
    }

    public BaseDanmakuParser setDisplayer(IDisplayer disp) {
        mDispWidth = disp.getWidth();
        mDispHeight = disp.getHeight();
        mDispDensity = disp.getDensity();
        return this;
    }

    public BaseDanmakuParser setTimer(DanmakuTimer timer) {
        mTimer = timer;
        return this;
    }

    public BaseDanmakuParser setConfig(DanmakuContext config) {
        mContext = config;
        return this;
    }

    /**
     * Unlike DanmakuFlameMaster, which also resets and updates the danmaku factory's duration data
     * around parse, this stub only parses once and releases the source.
     */
    public IDanmakus getDanmakus() {
        if (mDanmakus == null) {
            mDanmakus = parse();
            if (mDataSource != null) {
                mDataSource.release();
            }
        }
        return mDanmakus;
    }

    protected abstract IDanmakus parse();
}
