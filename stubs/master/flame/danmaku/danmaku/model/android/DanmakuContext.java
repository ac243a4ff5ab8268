// Stand-in for DanmakuFlameMaster (not served): the settings of a danmaku view. It keeps what it is
// given; this stand-in's view draws nothing, so only the scroll speed and transparency are read.
package master.flame.danmaku.danmaku.model.android;

import java.util.Comparator;
import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.GlobalFlagValues;

public class DanmakuContext {
    public final GlobalFlagValues mGlobalFlagValues = new GlobalFlagValues();
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory(this);
    float scrollSpeedFactor = 1.0f;
    public float transparency = 1.0f;
    public float scaleTextSize = 1.0f;
    public int margin;
    public boolean duplicateMergingEnabled;
    public int style;
    public Map<Integer, Integer> maximumLines;
    public Map<Integer, Boolean> overlappingEnabled;
    public ViewCacheStuffer cacheStuffer;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /**
     * The extra values are ignored in this stub, while the library keeps them as the settings of
     * the chosen style.
     */
    public DanmakuContext setDanmakuStyle(int style, float... values) {
        this.style = style;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        duplicateMergingEnabled = enabled;
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> pairs) {
        maximumLines = pairs;
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) {
        overlappingEnabled = pairs;
        return this;
    }

    public DanmakuContext setDanmakuMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public DanmakuContext setDanmakuTransparency(float transparency) {
        this.transparency = transparency;
        return this;
    }

    /**
     * The proxy is ignored in this stub, while the library hands it to the cache stuffer.
     */
    public DanmakuContext setCacheStuffer(ViewCacheStuffer stuffer, Object proxy) {
        cacheStuffer = stuffer;
        return this;
    }

    /**
     * Orders danmaku by their time, then by their index.
     */
    public Comparator<BaseDanmaku> getBaseComparator() {
        return new Comparator<BaseDanmaku>() {
            @Override
            public int compare(BaseDanmaku a, BaseDanmaku b) {
                int byTime = Long.compare(a.getTime(), b.getTime());
                return byTime != 0 ? byTime : Integer.compare(a.index, b.index);
            }
        };
    }
}
