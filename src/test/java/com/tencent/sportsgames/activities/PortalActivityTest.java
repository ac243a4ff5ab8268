package com.tencent.sportsgames.activities;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.ShellTestBase;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.activities.common.HTML5LinkActivity;
import com.tencent.sportsgames.activities.common.SelectGameActivity;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.module.channel.ChannelHandler;
import com.tencent.sportsgames.service.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's routing on a first start. */
@RunWith(RobolectricTestRunner.class)
public class PortalActivityTest extends ShellTestBase {
    private boolean newerForcedVersion;

    @Override
    protected void data(JSONObject db) {
        if (newerForcedVersion) {
            JSONObject version = db.getJSONObject("versions").getJSONObject("android");
            version.put("version", 999);
            version.put("force_update", 1);
        }
    }

    private static ActivityController<PortalActivity> start(Intent intent) {
        return Robolectric.buildActivity(PortalActivity.class, intent).setup();
    }

    private static Intent launcher() {
        return new Intent(RuntimeEnvironment.getApplication(), PortalActivity.class);
    }

    private static void localChannel() {
        ChannelModel channel = new ChannelModel();
        channel.id = "fifaol4";
        channel.name = "FIFAOL4";
        ChannelHandler.getInstance().setLocalChannel(Collections.singletonList(channel));
    }

    // Logged out with no channel list of its own, the user picks games first.
    @Test
    public void firstStartLoggedOutGoesToTheGamePick() throws Exception {
        ActivityController<PortalActivity> portal = start(launcher());
        assertEquals(SelectGameActivity.class.getName(), nextStartedName());
        assertTrue(portal.get().isFinishing());
    }

    // Logged in, the user's channels come from the backend and the main screen follows;
    // the post-login set-up registers the push service with the major account.
    @Test
    public void firstStartLoggedInLoadsTheChannelsAndRegistersPush() throws Exception {
        loginQQ();
        start(launcher());
        assertEquals(MainActivity.class.getName(), nextStartedName());
        assertTrue(pushAnswered(XGPushBaseReceiver.OPERATION_REGISTER, QQ_OPENID));
    }

    // An outside link goes on to the main screen as extras.
    @Test
    public void anOutsideLinkIsHandedToTheMainScreen() throws Exception {
        localChannel();
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("tencent-sportsgames://main?id=data")));
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_action_view", false));
        assertEquals("tencent-sportsgames://main?id=data", next.getStringExtra("action_view_url"));
    }

    /** The screen that a click on a push with the given id and content opens. */
    private Intent pushClicked(long id, String content) throws Exception {
        localChannel();
        start(launcher().putExtra(XGPushManager.EXTRA_CLICK_MSG_ID, id).putExtra(XGPushManager.EXTRA_CLICK_CUSTOM_CONTENT, content));
        return nextStarted();
    }

    // A notification click on a news push opens the article's page through the main screen.
    @Test
    public void aPushClickOpensItsArticle() throws Exception {
        Intent next = pushClicked(7L, "{\"type\":\"news\",\"game\":\"fifaol4\",\"pgc_article_id\":\"PGC_2001_1\"}");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tencent-sportsgames://weex?weex_id=1&id=PGC_2001_1", next.getStringExtra("action_view_url"));
    }

    // A push with neither an article nor a link still opens the main screen
    @Test
    public void aPushWithoutALinkOpensTheMainScreen() throws Exception {
        Intent next = pushClicked(8L, "{\"type\":\"activity\",\"game\":\"fifaol4\"}");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getStringExtra("action_view_url"));
    }

    // A newer forced version stops the routing on its prompt; upgrading downloads the APK.
    @Test
    public void aForcedUpdateStopsTheRoutingAndUpgradeDownloads() throws Exception {
        newerForcedVersion = true;
        stopBackend();
        startBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<PortalActivity> portal = start(launcher());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertNull(nextStarted());
        assertFalse(portal.get().isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_positive).performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("https://download.games-portal.example/sportsgames_16.apk", download.getStringExtra("download_url"));
    }

    // A push link opened from outside shows its activity page in the app's web page.
    @Test
    public void aPushLinkOpensItsActivityPage() throws Exception {
        Robolectric.buildActivity(XgTransitActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("tencent-sportsgames://xg?type=activity&activity_url=https%3A%2F%2Ftiyue.games-portal.example%2Fact%2F702.html"))).setup();
        Intent next = nextStarted();
        assertEquals(HTML5LinkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://tiyue.games-portal.example/act/702.html", next.getStringExtra("url"));
    }

    // The first start after install is reported once to the backend's TGLog.
    @Test
    public void aFirstInstallIsReportedOnce() throws Exception {
        localChannel();
        start(launcher());
        waitFor(() -> backendReports("ReportTGLog").contains("TiyueUserRegister"));
        SportsGamesApplicationLike.exit();
        start(launcher());
        nextStarted();
        String reports = backendReports("ReportTGLog");
        assertEquals(reports.indexOf("TiyueUserRegister"), reports.lastIndexOf("TiyueUserRegister"));
    }
}
