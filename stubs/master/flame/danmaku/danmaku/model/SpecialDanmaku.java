// Stand-in for DanmakuFlameMaster (not served): a positioned danmaku that moves along a path.
package master.flame.danmaku.danmaku.model;

public class SpecialDanmaku extends BaseDanmaku {
    public boolean isQuadraticEaseOut;
    public float beginX, beginY, endX, endY;
    public long translationDuration, translationStartDelay;
    public int beginAlpha, endAlpha;
    public long alphaDuration;
    public float[][] linePaths;

    @Override
    public int getType() {
        return TYPE_SPECIAL;
    }
}
