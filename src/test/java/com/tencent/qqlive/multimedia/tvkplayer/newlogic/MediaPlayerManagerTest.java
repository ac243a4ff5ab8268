package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;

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
        final int[] error = new int[2];
        player.setOnErrorListener((mp, model, what, position, detail, info) -> {
            error[0] = model;
            error[1] = what;
            return true;
        });
        player.openMediaPlayer(context, new TVKUserInfo("", ""), new TVKPlayerVideoInfo(2, "v0001", ""), "hd", 0L, 0L);

        assertEquals(10200, error[0]);
        assertEquals(111005, error[1]);
        assertFalse(player.isPlaying());
    }
}
