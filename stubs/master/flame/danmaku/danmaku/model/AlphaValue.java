// Stand-in for DanmakuFlameMaster (not served): the alpha range of a danmaku.
package master.flame.danmaku.danmaku.model;

public class AlphaValue {
    public static final int MAX = 255;
}
