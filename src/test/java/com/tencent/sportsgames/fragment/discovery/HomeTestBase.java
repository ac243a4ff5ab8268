package com.tencent.sportsgames.fragment.discovery;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.activities.MainActivity;

import com.tencent.sportsgames.backend.BackendServer;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.account.QQAccount;
import com.tencent.sportsgames.module.channel.ChannelHandler;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Set-up shared by the tests of the home, channel, sales, game-tag and Data screens: the backend
 * replacement on a free port with the sample data and a few ads and articles more (home-data.json),
 * the sample QQ user signed in (a test signs out for the logged-out paths), a tall screen so that
 * lists show all their rows, and a wait that runs the main looper until the replies have arrived.
 */
@Config(qualifiers = "h2000dp")
public abstract class HomeTestBase {
    /** The sample QQ user: channels fifaol4, zqnba and nfsol, a fifaol4 role, follows the PGC author. */
    protected static final String SAMPLE_QQ_USER = "QQ0000000000000000000000000001";

    /** The sample data with a few ads and articles more. */
    protected static final String HOME_DATA = "src/test/resources/com/tencent/sportsgames/fragment/discovery/home-data.json";

    protected BackendServer server;

    @Before
    public void startBackendAndSignIn() throws Exception {
        server = BackendServer.start(0, Paths.get(HOME_DATA));
        System.setProperty("sportsgames.backend", server.url());
        AccountHandler.getInstance().setChiefQQAccount(new QQAccount(SAMPLE_QQ_USER, "token", Long.MAX_VALUE));
        // Logged out, the home tab shows the games picked on this phone. A logout keeps the user's
        // games only where none were picked, so another class's user could leave theirs.
        List<ChannelModel> picked = new ArrayList<>();
        for (ChannelModel channel : ChannelHandler.getInstance().getLocalSaveChannel()) {
            if (Arrays.asList("fifaol4", "zqnba", "nfsol").contains(channel.id)) {
                picked.add(channel);
            }
        }
        ChannelHandler.getInstance().setLocalChannel(picked);
    }

    @After
    public void signOutAndStopBackend() {
        // the app's own sign-out, which also empties its per-user caches for the next test
        SportsGamesApplicationLike.logout();
        System.clearProperty("sportsgames.backend");
        server.stop();
    }

    /** The lifecycle of the main screen started last. */
    protected static ActivityController<MainActivity> mainScreen;

    /** The app's main screen, started as its launcher route starts it (the home tab shows first). */
    protected static MainActivity startMain() {
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        return mainScreen.get();
    }

    /** A user's tap: the app drops taps that follow another within 0.5 s (UiUtils) or 1 s (ClickEffectUitl). */
    protected static void tap(View view) throws InterruptedException {
        Thread.sleep(1050);
        view.performClick();
    }

    /** The shown view whose text ends with the given text, else null. */
    protected static TextView shownText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().endsWith(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shownText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown row of a list that shows the given text, else null. */
    protected static View shownRow(View root, String text) {
        if (root.getVisibility() != View.VISIBLE || !(root instanceof ViewGroup)) {
            return null;
        }
        for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View child = ((ViewGroup) root).getChildAt(i);
            // the innermost list's row, for lists in lists
            View found = shownRow(child, text);
            if (found == null && root instanceof RecyclerView && shownText(child, text) != null) {
                found = child;
            }
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row of a list that shows the given text (waits for it to be shown, 5 s at most). */
    protected static View rowWithText(View root, String text) throws InterruptedException {
        waitFor(() -> shownRow(root, text) != null);
        return shownRow(root, text);
    }

    /** The next screen that the app started (waits for it, 5 s at most). */
    protected static Intent nextStarted() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper, where the app's handlers get their replies, until done (5 s at most). */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }
}
