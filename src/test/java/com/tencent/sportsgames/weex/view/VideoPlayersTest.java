/*
 * Builds a bare Activity with a WXSDKInstance made directly on it, with the active network set to
 * a connected Wi-Fi, instead of opening a page by its link. element creates a component by type
 * with start and finish handlers that record the event names, and then puts the page's container
 * view on screen. source registers an address with ShadowMediaPlayer and builds the src attribute
 * for it. Tests drive the players with clicks, component method calls and looper idling. The
 * live-player tests also serve a danmaku file from a local HttpServer through the proxy
 * properties, and one of them uses a BackendServer; these properties are cleared in finally.
 */
package com.tencent.sportsgames.weex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpServer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.component.WXComponent;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.backend.BackendServer;
import com.tencent.sportsgames.model.DanmuSettingModel;
import com.tencent.sportsgames.util.UiUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.ui.widget.DanmakuView;

/** The video players of the weex pages (player, live_player, tencent_player), made as a page makes them. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayersTest {
    Activity activity;
    WXSDKInstance page;
    /**
     * The names of the start and finish events, in the order the players send them.
     */
    final List<String> events = new ArrayList<>();

    @Before
    public void openAPageOnWifi() {
        // Makes the players find a connected Wi-Fi network.
        ConnectivityManager net = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new WXSDKInstance(activity);
    }

    WXComponent element(String type, Map<String, Object> attrs) {
        Map<String, JSCallback> handlers = new HashMap<>();
        // Each handler appends its own event name, whichever invoke form the player calls.
        for (String event : new String[]{"start", "finish"}) {
            handlers.put(event, new JSCallback() {
                public void invoke(Object data) {
                    events.add(event);
                }

                public void invokeAndKeepAlive(Object data) {
                    events.add(event);
                }
            });
        }
        WXComponent component = page.createComponent(type, attrs, handlers);
        // Puts the page's container view on screen as the activity's content.
        activity.setContentView(page.getContainerView());
        return component;
    }

    static Map<String, Object> source(String url, int duration, int preparationDelay) {
        // The duration and the preparation delay are both in milliseconds, and they must be
        // registered before the player opens the address.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(duration, preparationDelay));
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("src", JSON.parseObject("{\"srcNum\":\"1\",\"src1\":\"" + url + "\",\"type1\":\"高清\"}"));
        return attrs;
    }

    static void idle(long ms) {
        // Moves the main looper's clock forward by ms, running every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until done, waiting for work of other threads (5 s at most). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of a 50 ms sleep and 10 ms of idling, about 5 s of real time, and the
        // final assert fails the test if done never became true.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static boolean holds(IDanmakus danmakus, String text) {
        // String.valueOf turns a null text into "null" instead of throwing.
        for (BaseDanmaku danmaku : danmakus.getCollection()) {
            if (text.equals(String.valueOf(danmaku.text))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void thePlayerGoesThroughItsStatesAsTheUserTapsIt() {
        // A 2000 ms clip that is ready after 10 ms.
        MyBaseVideoPlayer player = (MyBaseVideoPlayer) element("player", source("http://video.test/clip.mp4", 2000, 10)).getHostView();

        // The first tap starts playback, which sends start.
        player.findViewById(R.id.start).performClick();
        idle(100);
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, player.mCurrentState);
        assertEquals("[start]", events.toString());

        // A second tap while the clip plays pauses it and shows the pause UI.
        player.findViewById(R.id.start).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.puaseUI).getVisibility());

        // The third tap resumes, and 2500 ms runs past the 2000 ms clip, so the complete UI shows,
        // the pause UI hides and finish is recorded.
        player.findViewById(R.id.start).performClick();
        idle(2500);
        assertEquals(View.VISIBLE, player.findViewById(R.id.completeUI).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.puaseUI).getVisibility());
        assertEquals("[start, finish]", events.toString());
    }

    /** Serves the live player's danmaku file; its host is reached through this machine's HTTP proxy setting. */
    static HttpServer serveTheDanmakuFile() throws Exception {
        // The path is read relative to the working directory the tests run in.
        byte[] file = Files.readAllBytes(Paths.get("src/test/resources/com/tencent/sportsgames/weex/view/barrage.txt"));
        // Binds to loopback on a free port.
        HttpServer barrage = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        barrage.createContext("/Public/app/barragefile/608barrage.txt", exchange -> {
            exchange.sendResponseHeaders(200, file.length);
            exchange.getResponseBody().write(file);
            exchange.close();
        });
        barrage.start();
        // Any host the app asks for over HTTP reaches this server, which answers only the one
        // path.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(barrage.getAddress().getPort()));
        return barrage;
    }

    @Test
    public void theLivePlayerShowsItsDanmakuFileTakesOwnDanmakuAndReportsASlowStart() throws Exception {
        HttpServer barrage = serveTheDanmakuFile();
        BackendServer backend = BackendServer.start(0, Paths.get("stubs/com/tencent/sportsgames/backend/backend-data.json"));
        System.setProperty("sportsgames.backend", backend.url());
        try {
            // a fresh start of the app: danmaku shown, its first stream timed
            DanmuSettingModel.mDanmaKuShow = true;
            // Makes the first stream and its first error both count as firsts.
            DanmuSettingModel.isFirst = true;
            DanmuSettingModel.isFirstError = true;
            // A preparation delay of -1 keeps the fake stream from ever becoming ready, so no
            // picture appears.
            Map<String, Object> attrs = source("http://live.test/slow.m3u8", 60000, -1);
            attrs.put("autoPlay", true);
            MyDanmuVideoPlayer live = (MyDanmuVideoPlayer) element("live_player", attrs).getHostView();

            // The danmaku view becomes prepared once the served file has been loaded and parsed.
            waitFor(() -> live.getDanmakuView().isPrepared());
            idle(10);
            // One text from the file must be parsed in, and another must not be.
            assertTrue(holds(live.getParser().getDanmakus(), "加油"));
            assertFalse(holds(live.getParser().getDanmakus(), "哇塞1"));
            assertTrue(live.getDanmakuView().isShown());
            // The toggle hides the danmaku view.
            live.findViewById(R.id.toogle_danmaku).performClick();
            idle(10);
            assertFalse(live.getDanmakuView().isShown());

            // Waiting out the double-tap interval keeps the full-screen tap from being taken as a
            // second tap.
            Thread.sleep(UiUtils.DOUBLE_CLICK_INTERVAL);
            live.findViewById(R.id.fullscreen).performClick();
            // After the tap, the current player is the full-screen one.
            MyDanmuVideoPlayer full = (MyDanmuVideoPlayer) live.getCurrentPlayer();
            ((EditText) full.findViewById(R.id.danmuEdit)).setText("我来了");
            // Sending adds the typed text to the full-screen player's danmaku, alongside the
            // file's, and clears the edit box.
            full.findViewById(R.id.sendDanmu).performClick();
            assertTrue(holds(full.getParser().getDanmakus(), "加油"));
            assertTrue(holds(full.getParser().getDanmakus(), "我来了"));
            assertEquals("", ((EditText) full.findViewById(R.id.danmuEdit)).getText().toString());

            // ten seconds without a picture (the app times it by the wall clock, which idling leaves)
            DanmuSettingModel.startTime -= 10000;
            // Running ten seconds of the looper lets the player's timed check notice the missing
            // picture.
            idle(10000);
            // the backend answers a report with the reports that it keeps
            URL reports = new URL(backend.url() + "/?m=Report*16~frontEventReport");
            // Polls the backend until the reports it keeps include playerTimeout.
            waitFor(() -> read(reports).contains("playerTimeout"));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("sportsgames.backend");
            backend.stop();
            barrage.stop(0);
        }
    }

    @Test
    public void theLivePlayerPlayedAfterAPauseMovesItsDanmakuOnAndItsFullScreenBackButtonLeaves() throws Exception {
        HttpServer barrage = serveTheDanmakuFile();
        try {
            DanmuSettingModel.mDanmaKuShow = true;
            Map<String, Object> attrs = source("http://live.test/match.m3u8", 60000, 10);
            attrs.put("autoPlay", true);
            WXComponent component = element("live_player", attrs);
            MyDanmuVideoPlayer live = (MyDanmuVideoPlayer) component.getHostView();
            // Waits for the danmaku to be loaded and the stream to be playing before pausing.
            waitFor(() -> live.getDanmakuView().isPrepared() && live.mCurrentState == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING);
            idle(10);

            // the page's script pauses the stream and plays it again
            DanmakuView danmaku = (DanmakuView) live.getDanmakuView();
            // Pausing the component also pauses its danmaku.
            page.callComponentMethod(component, "pause");
            assertTrue(danmaku.isPaused());
            page.callComponentMethod(component, "play");
            long before = danmaku.getCurrentTime();
            idle(1000);
            assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, live.mCurrentState);
            // After play and one second of looper time, the danmaku clock has moved past where it
            // stood.
            assertTrue(danmaku.getCurrentTime() > before);

            Thread.sleep(UiUtils.DOUBLE_CLICK_INTERVAL);
            live.findViewById(R.id.fullscreen).performClick();
            // The back button in full screen returns to the inline player, the same instance.
            live.getCurrentPlayer().getBackButton().performClick();
            assertSame(live, live.getCurrentPlayer());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            barrage.stop(0);
        }
    }

    /**
     * Returns an empty string on any failure, so waitFor keeps polling instead of throwing.
     */
    static String read(URL url) {
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void theTencentPlayerShowsTheSdksRefusalOfAVideo() {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("vid", "v0001");
        // Only a vid attribute is given, with no src.
        TVKBaseVideoPlayer player = (TVKBaseVideoPlayer) element("tencent_player", attrs).getHostView();
        idle(100);

        // the SDK's licence check refuses to open it
        assertEquals(View.VISIBLE, player.findViewById(R.id.errorUI).getVisibility());
        // The refused video does not start playing.
        assertFalse(player.isPlaying());
    }
}
