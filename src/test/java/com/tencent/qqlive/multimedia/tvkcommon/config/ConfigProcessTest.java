/*
 * Checks two ways player settings change: config JSON passed to applyConfigJson, and the wrapper's
 * set and get by key name, where an unknown key reads back as null.
 */
package com.tencent.qqlive.multimedia.tvkcommon.config;

import static org.junit.Assert.assertEquals;

import com.tencent.qqlive.multimedia.tvkcommon.wrapper.TVKSDKMgrWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The player settings that the SDK's config updates and the app change by name */
@RunWith(RobolectricTestRunner.class)
public class ConfigProcessTest {

    @Test
    public void anAppSettingOutranksLaterFetchedConfig() throws Exception {
        // The value applied with 2 must survive the later apply with 1, so the order of these two
        // calls is what the test exercises.
        ConfigProcess.applyConfigJson("{\"player_config\":{\"vod_fmt\":\"hls\"}}", 2);
        ConfigProcess.applyConfigJson("{\"player_config\":{\"vod_fmt\":\"mp4\"}}", 1);
        assertEquals("hls", TVKMediaPlayerConfig.PlayerConfig.vod_fmt.getValue());

        TVKSDKMgrWrapper.getInstance().setValueByPlayerConfigKey("live_fmt", "flv");
        assertEquals("flv", TVKSDKMgrWrapper.getInstance().getValueByPlayerConfigKey("live_fmt"));
        assertEquals(null, TVKSDKMgrWrapper.getInstance().getValueByPlayerConfigKey("no_such_key"));
    }
}
