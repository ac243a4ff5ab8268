package com.tencent.sportsgames;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.sportsgames.activities.MainActivity;
import com.tencent.sportsgames.backend.BackendServer;
import com.tencent.sportsgames.cache.preference.SharedPreferencesUtil;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.account.QQAccount;
import com.tencent.sportsgames.module.channel.ChannelHandler;
import com.tencent.sportsgames.module.account.WXLoginHandler;
import com.tencent.sportsgames.util.ClickEffectUitl;
import com.tencent.sportsgames.util.UiUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start and shell tests: the app as on a fresh start (its singletons and disk cache outlive a test,
 * which gets a new Application: the preferences and WeChat's API are bound to it afresh, and the
 * app's own exit and logout reset the rest; exit first, so that no screen of an earlier test is
 * restarted), the backend replacement on a free port with the sample data, and waiting for the
 * backend's answers.
 */
public abstract class ShellTestBase {
    public static final String QQ_OPENID = "QQ0000000000000000000000000001";
    public BackendServer server;

    /** The sample data, changed by a test before the server starts on it. */
    protected void data(JSONObject db) {
    }

    @Before
    public void startBackend() throws Exception {
        ClickEffectUitl.clear();
        Field preferences = SharedPreferencesUtil.class.getDeclaredField("instance");
        preferences.setAccessible(true);
        preferences.set(null, null);
        Field weChat = WXLoginHandler.class.getDeclaredField("mWechatAPI");
        weChat.setAccessible(true);
        weChat.set(WXLoginHandler.getInstance(), WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), "YOUR_WECHAT_APP_ID", true));
        SportsGamesApplicationLike.exit();
        SportsGamesApplicationLike.logout();
        CacheDiskUtils.getInstance().clear();
        // and the channel lists that the handler keeps from it, as on a new install
        ChannelHandler.getInstance().reInit();
        JSONObject db = JSON.parseObject(new String(Files.readAllBytes(
                Paths.get("stubs/com/tencent/sportsgames/backend/backend-data.json")), StandardCharsets.UTF_8));
        data(db);
        Path file = Files.createTempFile("backend", ".json");
        Files.write(file, db.toJSONString().getBytes(StandardCharsets.UTF_8));
        server = BackendServer.start(0, file);
        System.setProperty("sportsgames.backend", server.url());
    }

    @After
    public void stopBackend() {
        server.stop();
        System.clearProperty("sportsgames.backend");
        // leave no screen or ban behind for the tests that follow
        SportsGamesApplicationLike.exit();
        MainActivity.cantLogin = false;
    }

    public static void loginQQ() {
        AccountHandler.getInstance().setChiefQQAccount(new QQAccount(QQ_OPENID, "token", System.currentTimeMillis() + 3600_000L));
        AccountHandler.getInstance().setMajorAccount(QQ_OPENID);
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The next activity that the app started, waiting for the backend's answers; null if none. */
    public static Intent nextStarted() throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    public static String nextStartedName() throws InterruptedException {
        Intent next = nextStarted();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** A tap after the app's double-tap window has passed. */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(UiUtils.DOUBLE_CLICK_INTERVAL + 10);
        view.performClick();
    }

    public static <T extends View> T view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** The texts that a view and its visible children show, one after the other. */
    public static String shown(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append('|');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(shown(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }

    /** Whether the push service answered the app's receiver that it bound this account. */
    public static boolean pushAnswered(int operation, String account) {
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (XGPushBaseReceiver.ACTION_FEEDBACK.equals(sent.getAction())
                    && sent.getIntExtra("operation", -1) == operation && account.equals(sent.getStringExtra("account"))) {
                return true;
            }
        }
        return false;
    }

    /** What the backend keeps of the app's reports of one kind: its answer to one more Forum.<method> call. */
    public String backendReports(String method) {
        try (InputStream in = new URL(server.url() + "/?m=Forum*16~" + method + "&d=&s1=*38~&s2=*16~&game=tiyue").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** What the dialogs showing now show; "" when none is showing. */
    public static String dialogShown() {
        StringBuilder out = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.append(shown(dialog.getWindow().getDecorView()));
            }
        }
        return out.toString();
    }
}
