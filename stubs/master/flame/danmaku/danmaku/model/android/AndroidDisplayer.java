// Stand-in for DanmakuFlameMaster (not served): the display size that parsers scale danmaku to.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.IDisplayer;

public class AndroidDisplayer implements IDisplayer {
    private final int width;
    private final int height;
    private final float density;

    public AndroidDisplayer(int width, int height, float density) {
        this.width = width;
        this.height = height;
        this.density = density;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public float getDensity() {
        return density;
    }

    /**
     * Empty in this stub, while the library's DisplayerConfig holds drawing and paint settings.
     */
    public static class DisplayerConfig {
    }
}
