/*
 * Parser that yields an empty danmaku collection, so the danmaku view is prepared with no
 * preloaded entries. Each parse returns a new collection.
 */
package com.tencent.sportsgames.weex.view;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

final class EmptyDanmakuParser extends BaseDanmakuParser {
    final MyDanmuVideoPlayer player;

    EmptyDanmakuParser(MyDanmuVideoPlayer player) {
        this.player = player;
    }

    @Override
    protected final IDanmakus parse() {
        return new Danmakus();
    }
}
