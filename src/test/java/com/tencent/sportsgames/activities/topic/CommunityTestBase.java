package com.tencent.sportsgames.activities.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.backend.BackendServer;
import com.tencent.sportsgames.model.member.MemberModel;
import com.tencent.sportsgames.model.topic.ForumDataModel;
import com.tencent.sportsgames.module.forum.ForumHandler;
import com.tencent.sportsgames.module.member.MemberHandler;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.account.QQAccount;
import com.tencent.sportsgames.util.ClickEffectUitl;
import com.tencent.sportsgames.util.UiUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Set-up shared by the community, publishing and search tests: the backend replacement on a free
 * port with the sample data (changed by data() first), the sample QQ user signed in, waiting for
 * the backend's answers, taps past the double-tap window, and the texts that a screen shows.
 */
public abstract class CommunityTestBase {
    /** The sample data's QQ user: follows forum 102 and the PGC author, no phone bound. */
    public static final String QQ_USER = "QQ0000000000000000000000000001";

    public BackendServer server;
    /** The data that the backend serves and keeps the app's writes in (read after stop()). */
    public JSONObject db;
    private Path file;

    /** Changes the sample data before the server starts on it. */
    protected void data(JSONObject db) {
    }

    @Before
    public void startBackendAndSignIn() throws Exception {
        SportsGamesApplicationLike.logoutAction();
        ClickEffectUitl.clear();
        CacheDiskUtils.getInstance().clear();
        db = JSON.parseObject(new String(Files.readAllBytes(
                Paths.get("stubs/com/tencent/sportsgames/backend/backend-data.json")), StandardCharsets.UTF_8));
        data(db);
        file = Files.createTempFile("backend", ".json");
        Files.write(file, db.toJSONString().getBytes(StandardCharsets.UTF_8));
        server = BackendServer.start(0, file);
        System.setProperty("sportsgames.backend", server.url());
        AccountHandler.getInstance().setChiefQQAccount(new QQAccount(QQ_USER, "token", System.currentTimeMillis() + 3600_000L));
        AccountHandler.getInstance().setMajorAccount(QQ_USER);
    }

    @After
    public void signOutAndStopBackend() throws Exception {
        AccountHandler.getInstance().logout();
        System.clearProperty("sportsgames.backend");
        server.stop();
        Files.deleteIfExists(file);
    }

    /** What the app holds after its start: the member and the forums. */
    public static void loadMemberAndForums() throws InterruptedException {
        MemberModel[] member = {null};
        List<ForumDataModel> forums = new ArrayList<>();
        MemberHandler.getInstance().requestMemberInfo(new MemberHandler.CallBack() {
            public void onSuccess(MemberModel model, boolean noMore) { member[0] = model; }
            public void onFail() { }
            public void onFinish() { }
        });
        ForumHandler.getInstance().getAllForum(new ForumHandler.CallBack<ForumDataModel>() {
            public void onSuccess(List<ForumDataModel> list, boolean fromCache) { forums.addAll(list); }
            public void onFail() { }
            public void onFinish() { }
        });
        waitFor(() -> member[0] != null && !forums.isEmpty());
    }

    public static <T extends Activity> T start(Intent intent, Class<T> type) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper, where the app's handlers get their replies, until done (5 s at most). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A tap after the app's double-tap window has passed. */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(UiUtils.DOUBLE_CLICK_INTERVAL + 10);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity that the app started, or null. */
    public static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The texts of the shown text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The row of a list (RecyclerView, ListView, GridView) that holds the view. */
    public static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView) && !(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The first shown view under the root whose text is the given one. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
