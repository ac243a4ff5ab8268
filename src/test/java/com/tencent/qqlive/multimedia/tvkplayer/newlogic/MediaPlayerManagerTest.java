/*
 * Opens a video through the SDK's proxy factory and checks what its error listener receives. It
 * also takes the VOD quality report through a record that is saved but not sent, then a second
 * process start. Report work runs on MessageSender's executor, so each step that writes or sends
 * is followed by drainReportExecutor before storage is read. Private static fields are read and
 * reset by reflection, so this state is shared with other tests in the same JVM.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.qqlive.multimedia.tvkcommon.utils.MessageSender;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ReportStorage;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.report.PlayerQualityReport;
import com.tencent.qqlive.multimedia.tvkplayer.report.ReportFactoryProvider;

import java.lang.reflect.Field;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The weex tencent_player's SDK calls after the start's initSdk: opening a video by id */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerManagerTest {

    @Test
    public void openingAVideoIsRefusedBehindTheSdkLicence() {
        Context context = RuntimeEnvironment.getApplication();
        // The app's start (SportsGamesApplicationLike.initTVKPlayer) has run initSdk already.
        ITVKVideoViewBase view = TVKSDKMgr.getProxyFactory().createVideoView_Scroll(context);
        ITVKMediaPlayer player = TVKSDKMgr.getProxyFactory().createMediaPlayer(context, view);
        // Index 0 gets the listener's model argument and index 1 its what argument; an array lets
        // the lambda write them.
        final int[] error = new int[2];
        player.setOnErrorListener((mp, model, what, position, detail, info) -> {
            error[0] = model;
            error[1] = what;
            return true;
        });
        // The assertions run right after this call with no wait, so the error callback must have
        // arrived by the time it returns.
        player.openMediaPlayer(context, new TVKUserInfo("", ""), new TVKPlayerVideoInfo(2, "v0001", ""), "hd", 0L, 0L);

        assertEquals(10200, error[0]);
        assertEquals(111005, error[1]);
        assertFalse(player.isPlaying());
    }

    @Test
    public void aReportSavedByAnUnfinishedPlaybackGoesOutAtOneStartOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The manager's VOD quality report: a session (event 15) saves its init snapshot (event 16)
        // and the process ends before the playback does.
        PlayerQualityReport report = ReportFactoryProvider.createBossFactory().createReport(context, "boss_cmd_vod");
        report.onPlayerEvent(15, 0, 0, "", "session-1");
        report.onPlayerEvent(16, 0, 0, "", null);
        drainReportExecutor();
        Field storageField = PlayerQualityReport.class.getDeclaredField("reportStorage");
        storageField.setAccessible(true);
        // get(null) because reportStorage is static; the same storage object is read again after
        // the second start below.
        ReportStorage storage = (ReportStorage) storageField.get(null);
        assertFalse(storage.readAll().isEmpty());

        // The next process start (its first report) sends what was saved.
        Field startedField = PlayerQualityReport.class.getDeclaredField("reportStarted");
        startedField.setAccessible(true);
        // With the flag reset, the next createReport acts as the first report of a new process,
        // which is when saved records go out.
        startedField.set(null, false);
        ReportFactoryProvider.createBossFactory().createReport(context, "boss_cmd_vod");
        drainReportExecutor();

        // Nothing is left to go out again at the start after that.
        assertTrue(storage.readAll().isEmpty());
    }

    /**
     * Queues a no-op task on the report executor and waits for it; get throws TimeoutException
     * after 10 seconds and fails the test. The test relies on work queued earlier having finished
     * by the time this task runs.
     */
    private static void drainReportExecutor() throws Exception {
        FutureTask<Void> done = new FutureTask<>(() -> null);
        MessageSender.executor.execute(done);
        done.get(10, TimeUnit.SECONDS);
    }
}
