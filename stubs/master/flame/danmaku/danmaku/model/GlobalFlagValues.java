// Stand-in for DanmakuFlameMaster (not served): the flags a context stamps on its danmaku.
package master.flame.danmaku.danmaku.model;

public class GlobalFlagValues {
    public int visibleResetFlag;
}
