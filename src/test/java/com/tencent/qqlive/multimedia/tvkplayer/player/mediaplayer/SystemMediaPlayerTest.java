/*
 * Runs SystemMediaPlayer against Robolectric's ShadowMediaPlayer. openedPlayer registers a
 * 3-second media entry for the URL and records each callback's message type. await polls that
 * record while advancing the main looper, so the shadow's scheduled prepare and playback steps
 * take place.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.mediaplayer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The SDK's system player core: a URL is opened, prepared, played, paused and played to its end */
@RunWith(RobolectricTestRunner.class)
public class SystemMediaPlayerTest {
    /**
     * A copy-on-write list, so contains on the test thread can iterate while callbacks add to it.
     */
    private final List<Integer> events = new CopyOnWriteArrayList<>();

    /**
     * Up to 200 rounds of a 10 ms sleep and a 100 ms looper advance, about 2 s real and 20 s
     * looper time, before failing with the events seen.
     */
    private void await(int event) throws InterruptedException {
        for (int i = 0; i < 200 && !events.contains(event); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertTrue("event " + event + " in " + events, events.contains(event));
    }

    /** A player that opens a 3 s video at the url and records its events. */
    private SystemMediaPlayer openedPlayer(String url) throws Exception {
        // Stalls are watched by position only on a real device's clock; off here.
        TVKMediaPlayerConfig.PlayerConfig.check_buffer_by_position.setValue(false);
        // Duration 3000 ms and a 10 ms preparation delay for this data source, registered before
        // the player sets it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 10));
        SystemMediaPlayer player = new SystemMediaPlayer(RuntimeEnvironment.getApplication(), null);
        player.setPlayerCallBack((msgType, arg1, arg2, obj) -> events.add(msgType));
        player.openPlayerByURL(url, null, 0, 0);
        return player;
    }

    @Test
    public void aUrlGoesThroughPreparedPlayingPausedAndCompleted() throws Exception {
        SystemMediaPlayer player = openedPlayer("http://video.test/v0001.mp4");
        await(2);
        player.start();
        // The sleep and the idle let work posted by start run before isPlaying is read.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        player.pause();
        Thread.sleep(50);
        assertFalse(player.isPlaying());
        assertTrue(player.isPausing());
        player.start();
        // Playback resumes, and await keeps advancing the looper until the 3-second clip reports
        // message type 0.
        await(0);
    }

    @Test
    public void aUrlOpenedAgainAfterAStopIsPreparedAgain() throws Exception {
        String url = "http://video.test/v0002.mp4";
        SystemMediaPlayer player = openedPlayer(url);
        await(2);
        player.stop();
        // Cleared so the next await(2) matches only the second open's message.
        events.clear();
        player.openPlayerByURL(url, null, 0, 0);
        await(2);
    }
}
