/*
 * Opens a video or live page by its link and creates a player component on that page's Weex
 * instance, with a one-source src object, autoPlay and a finish callback. The shared
 * GSYVideoManager singleton is what the tests read to see whether anything is playing. Time moves
 * through playFor, which idles the main looper in 100 ms steps. ShadowMediaPlayer is told each
 * address's duration and preparation delay before the component exists, so the fake media player
 * can prepare, play and complete.
 */
package com.tencent.sportsgames.weex.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.component.WXComponent;
import com.tencent.sportsgames.weex.base.WeexActivity;
import com.tencent.sportsgames.weex.base.WeexPages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The video components as the video and live pages use them, made and driven by the Weex host. */
@RunWith(RobolectricTestRunner.class)
public class WeexVideoComponentsTest {
    /**
     * Each finish event the player sends adds one entry here, whichever invoke form is used.
     */
    final List<Object> finished = new ArrayList<>();

    WXComponent player(WXSDKInstance page, String type, String url) {
        // This has to run before createComponent so the fake player knows the source: a 3000 ms
        // clip that is ready after 10 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 10));
        Map<String, Object> attrs = new HashMap<>();
        // src is a JSON object holding a source count, plus numbered keys for each source's
        // address and type.
        attrs.put("src", JSON.parseObject("{\"srcNum\":\"1\",\"src1\":\"" + url + "\",\"type1\":\"高清\",\"title\":\"goal\"}"));
        attrs.put("autoPlay", true);
        Map<String, JSCallback> events = new HashMap<>();
        events.put("finish", new JSCallback() {
            public void invoke(Object data) {
                finished.add(data);
            }

            public void invokeAndKeepAlive(Object data) {
                finished.add(data);
            }
        });
        return page.createComponent(type, attrs, events);
    }

    /**
     * For each 100 ms of ms it sleeps 5 ms of real time and then runs 100 ms of the main looper;
     * for example, 500 gives five rounds.
     */
    static void playFor(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(5);
            WeexPages.idle();
        }
    }

    @Test
    public void theVideoPagesPlayerPlaysPausesAndTellsThePageItFinished() throws Exception {
        WXSDKInstance page = WeexPages.instance(WeexPages.open("tencent-sportsgames://weex?weex_id=19"));
        WXComponent player = player(page, "player", "http://video.test/goal.mp4");
        playFor(500);
        assertTrue(GSYVideoManager.instance().isPlaying());

        page.callComponentMethod(player, "pause");
        assertFalse(GSYVideoManager.instance().isPlaying());

        page.callComponentMethod(player, "play");
        // 4000 ms runs past the clip's 3000 ms length, so the clip ends and finish fires once.
        playFor(4000);
        assertEquals(1, finished.size());
    }

    @Test
    public void theLivePagesPlayerPlaysTheStream() throws Exception {
        WXSDKInstance page = WeexPages.instance(WeexPages.open("tencent-sportsgames://weex?weex_id=20"));
        player(page, "live_player", "http://live.test/match.m3u8");
        playFor(500);

        assertTrue(GSYVideoManager.instance().isPlaying());
    }

    @Test
    public void aVideoArticlePausesItsPlayerWhenLeftAndReleasesItWhenClosed() throws Exception {
        WeexActivity article = WeexPages.open("tencent-sportsgames://weex?weex_id=5");
        player(WeexPages.instance(article), "player", "http://video.test/article.mp4");
        playFor(500);
        assertTrue(GSYVideoManager.instance().isPlaying());

        // The controller of the article page that WeexPages opened just above.
        ActivityController<?> controller = WeexPages.lastPage;
        controller.pause();
        assertFalse(GSYVideoManager.instance().isPlaying());
        // After the page is destroyed the manager reports a duration of 0, which the test takes as
        // the player having been let go.
        controller.stop().destroy();
        assertEquals(0, GSYVideoManager.instance().getDuration());
    }
}
