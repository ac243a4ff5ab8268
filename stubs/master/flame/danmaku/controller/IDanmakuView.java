// Stand-in for DanmakuFlameMaster (not served): the danmaku view's interface, called members only.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public interface IDanmakuView {
    void prepare(BaseDanmakuParser parser, DanmakuContext config);

    boolean isPrepared();

    void start();

    void pause();

    void resume();

    boolean isPaused();

    void seekTo(Long ms);

    void show();

    void hide();

    boolean isShown();

    void release();
}
