// Stand-in for DanmakuFlameMaster (not served): the size of the surface danmaku are shown on.
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    int getWidth();

    int getHeight();

    float getDensity();
}
