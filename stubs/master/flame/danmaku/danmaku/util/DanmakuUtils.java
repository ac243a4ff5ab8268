// Stand-in for DanmakuFlameMaster (not served): fills a danmaku's text.
package master.flame.danmaku.danmaku.util;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuUtils {
    public static void fillText(BaseDanmaku danmaku, CharSequence text) {
        danmaku.text = text;
    }
}
