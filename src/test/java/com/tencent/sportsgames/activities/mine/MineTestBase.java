package com.tencent.sportsgames.activities.mine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.backend.BackendServer;
import com.tencent.sportsgames.model.member.MemberModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.account.QQAccount;
import com.tencent.sportsgames.module.account.QQLoginHandler;
import com.tencent.sportsgames.module.account.WxAccount;
import com.tencent.sportsgames.module.member.MemberHandler;
import com.tencent.sportsgames.util.ClickEffectUitl;
import com.tencent.sportsgames.util.UiUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Mine, profile, settings and binding tests: the backend replacement on a free port, a signed-in user, and waiting for replies. */
public abstract class MineTestBase {
    public static final String QQ_OPENID = "QQ0000000000000000000000000001";
    public static final String WX_OPENID = "oWx_sample-user1";
    public BackendServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Sample data, changed by the test before the server starts on it. */
    protected void data(JSONObject db) {
    }

    @Before
    public void startBackend() throws Exception {
        ClickEffectUitl.clear();
        Glide.tearDown(); // its disk cache follows this test's cache folder
        // the app's singletons outlive a test: its own logout clears them, with no screen of an
        // earlier test left to restart; so do the login listeners of screens other tests left open
        SportsGamesApplicationLike.mTopActivity = null;
        SportsGamesApplicationLike.logout();
        Field listeners = QQLoginHandler.class.getDeclaredField("mQQLoginListenerList");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(QQLoginHandler.getInstance())).clear();
        Path file = Paths.get("stubs/com/tencent/sportsgames/backend/backend-data.json");
        JSONObject db = JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        data(db);
        Path mine = Files.createTempFile("backend", ".json");
        Files.write(mine, db.toJSONString().getBytes(StandardCharsets.UTF_8));
        server = BackendServer.start(0, mine);
        System.setProperty("sportsgames.backend", server.url());
    }

    /** Starts the activity, to be destroyed after the test (its listeners leave the app's singletons). */
    public <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        return launch(type, intent).get();
    }

    @After
    public void stopBackend() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
        opened.clear();
        SportsGamesApplicationLike.mTopActivity = null;
        SportsGamesApplicationLike.logout();
        server.stop();
        System.clearProperty("sportsgames.backend");
    }

    public static void loginQQ(String openid) {
        AccountHandler.getInstance().setChiefQQAccount(new QQAccount(openid, "token", System.currentTimeMillis() + 3600_000L));
        AccountHandler.getInstance().setMajorAccount(openid);
    }

    public static void loginWx(String openid) {
        AccountHandler.getInstance().setChiefWxAccount(new WxAccount(openid, "token", "refresh", System.currentTimeMillis(), System.currentTimeMillis() + 3600_000L));
        AccountHandler.getInstance().setMajorAccount(openid);
    }

    /** Fetches the signed-in member with one request and waits for that request's reply. */
    public static void loadMember() throws InterruptedException {
        MemberModel[] member = {null};
        MemberHandler.getInstance().requestMemberInfo(new MemberHandler.CallBack() {
            public void onSuccess(MemberModel model, boolean isFromCache) { member[0] = model; }
            public void onFail() { }
            public void onFinish() { }
        });
        waitFor(() -> member[0] != null);
    }

    /** Waits for replies, the app's clock moving on meanwhile (delayed steps run). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The view measured and laid out on a phone-sized screen. */
    public static View laidOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /** Whether a text view under root shows the text. */
    public static boolean shows(View root, String text) {
        if (root instanceof TextView) {
            return text.equals(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A tap after the app's double-tap window has passed. */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(UiUtils.DOUBLE_CLICK_INTERVAL + 10);
        view.performClick();
    }

    /** The activity that the given one started last. */
    public static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The intent that started the given activity, skipping others that were started meanwhile. */
    public static Intent startedIntent(Class<? extends Activity> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps "confirm" on the dialog shown last. */
    public static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_positive).performClick();
    }

    /** Picks a row of the list dialog shown last. */
    public static void pick(int position) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        shadowOf(list).performItemClick(position);
    }

    protected static void edit(JSONObject db, String list, Consumer<JSONObject> change) {
        for (Object o : db.getJSONArray(list)) {
            change.accept((JSONObject) o);
        }
    }
}
