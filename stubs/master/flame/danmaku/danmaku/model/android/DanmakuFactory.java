// Stand-in for DanmakuFlameMaster (not served): makes danmaku. A scrolling one lives
// DEFAULT_DURATION ms, divided by the context's scroll speed factor.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.SpecialDanmaku;

public class DanmakuFactory {
    public static final long DEFAULT_DURATION = 3800;

    private final DanmakuContext context;

    DanmakuFactory(DanmakuContext context) {
        this.context = context;
    }

    public BaseDanmaku createDanmaku(int type) {
        return createDanmaku(type, context);
    }

    public BaseDanmaku createDanmaku(final int type, DanmakuContext config) {
        BaseDanmaku danmaku;
        if (type == BaseDanmaku.TYPE_SPECIAL) {
            danmaku = new SpecialDanmaku();
        } else if (type == BaseDanmaku.TYPE_SCROLL_RL) {
            danmaku = new BaseDanmaku() {
                @Override
                public int getType() {
                    return type;
                }
            };
            danmaku.duration = new Duration((long) (DEFAULT_DURATION / config.scrollSpeedFactor));
        } else {
            // Any type other than special or right-to-left scrolling gives null in this stub,
            // unlike the library, which also builds left-to-right scrolling, fixed top and fixed
            // bottom danmaku.
            return null;
        }
        danmaku.flags = config.mGlobalFlagValues;
        return danmaku;
    }

    public void fillTranslationData(BaseDanmaku item, float beginX, float beginY, float endX, float endY,
                                    long translationDuration, long translationStartDelay, float scaleX, float scaleY) {
        if (item instanceof SpecialDanmaku) {
            SpecialDanmaku special = (SpecialDanmaku) item;
            special.beginX = beginX * scaleX;
            special.beginY = beginY * scaleY;
            special.endX = endX * scaleX;
            special.endY = endY * scaleY;
            special.translationDuration = translationDuration;
            special.translationStartDelay = translationStartDelay;
        }
    }

    public void fillAlphaData(BaseDanmaku item, int beginAlpha, int endAlpha, long alphaDuration) {
        if (item instanceof SpecialDanmaku) {
            SpecialDanmaku special = (SpecialDanmaku) item;
            special.beginAlpha = beginAlpha;
            special.endAlpha = endAlpha;
            special.alphaDuration = alphaDuration;
        }
    }

    public static void fillLinePathData(BaseDanmaku item, float[][] points, float scaleX, float scaleY) {
        if (item instanceof SpecialDanmaku && points != null) {
            float[][] scaled = new float[points.length][2];
            for (int i = 0; i < points.length; i++) {
                scaled[i][0] = points[i][0] * scaleX;
                scaled[i][1] = points[i][1] * scaleY;
            }
            ((SpecialDanmaku) item).linePaths = scaled;
        }
    }
}
