package com.tencent.sportsgames.network;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.backend.BackendServer;

import org.junit.After;
import org.junit.Before;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/** Core tests: the backend replacement on a free port with its sample data, and nobody signed in. */
public abstract class CoreTestBase {
    protected BackendServer server;

    @Before
    public void startBackendSignedOut() throws Exception {
        // the app's singletons outlive a test: its own logout clears them; a screen of an earlier
        // test left on top would restart the app
        SportsGamesApplicationLike.mTopActivity = null;
        SportsGamesApplicationLike.logout();
        server = BackendServer.start(0, Paths.get("stubs/com/tencent/sportsgames/backend/backend-data.json"));
        System.setProperty("sportsgames.backend", server.url());
    }

    @After
    public void stopBackend() {
        System.clearProperty("sportsgames.backend");
        server.stop();
    }

    /** Runs the main looper, where the app's handlers get their replies, until done (5 s at most). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
