/*
 * Feeds a small Bilibili-style XML through DanmakuFlameMaster's loader, hands the loaded data
 * source to XmlDanmukuParserUtil, and reads back the parsed comments. The parser is given its
 * config, displayer and timer before getDanmakus is called, which is when parsing yields the
 * collection.
 */
package com.tencent.sportsgames.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A danmaku file (bullet comments) becomes comments on the video's clock */
@RunWith(RobolectricTestRunner.class)
public class XmlDanmukuParserUtilTest {

    @Test
    public void eachDElementBecomesACommentAtItsTime() throws Exception {
        // Four elements: a "d" with time 12.5 s plus extra fields and an escaped ampersand, a "d"
        // with only a time of 3 s, an empty "d", and a non-"d" element. Only the two "d" elements
        // with text are expected to survive, ordered by time rather than by document order.
        String file = "<i><d p=\"12.5,1,25,16777215\">second &amp; last</d>"
                + "<d p=\"3\">first</d><d p=\"9\"></d><x p=\"1\">not a comment</x></i>";
        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);
        // The text is encoded as UTF-8 so the loader reads the same characters that were written.
        loader.load(new ByteArrayInputStream(file.getBytes(StandardCharsets.UTF_8)));
        XmlDanmukuParserUtil parser = new XmlDanmukuParserUtil();
        parser.load(loader.getDataSource());
        // A 1364×876 displayer at density 2 gives the parser a screen to lay comments out against.
        parser.setConfig(DanmakuContext.create())
                .setDisplayer(new AndroidDisplayer(1364, 876, 2f))
                .setTimer(new DanmakuTimer());

        List<BaseDanmaku> comments = parser.getDanmakus().getCollection();

        // The empty "d" and the "x" element produce no comments.
        assertEquals(2, comments.size());
        assertEquals("first", comments.get(0).text.toString());
        // The first field of "p" is seconds: 3 becomes 3000 ms, and 12.5 becomes 12500.
        assertEquals(3000, comments.get(0).getTime());
        // The XML entity is decoded in the comment text.
        assertEquals("second & last", comments.get(1).text.toString());
        assertEquals(12500, comments.get(1).getTime());
    }
}
