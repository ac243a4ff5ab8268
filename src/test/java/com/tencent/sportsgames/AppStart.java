/*
 * Walks the app from its launcher activity. Each built screen is followed by advancing the main
 * looper until the app starts another activity, and that intent becomes the next screen built.
 * After each wait the screen's visible texts are printed. The finally block stops the server and
 * removes its property even when a screen fails to build.
 */
package com.tencent.sportsgames;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.sportsgames.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README, "Start"), not a test (surefire's name patterns leave it out): starts
 * the backend replacement on a free port with a data file (-Dstart.data, else the sample), then
 * the app under Robolectric from its launcher activity, and prints what each screen shows as the
 * app routes from one to the next.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Port 0 lets the server pick a free port, read back through server.url().
        BackendServer server = BackendServer.start(0, Paths.get(
                System.getProperty("start.data", "stubs/com/tencent/sportsgames/backend/backend-data.json")));
        System.setProperty("sportsgames.backend", server.url());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // get(0) takes the first matching launcher activity and throws if none is declared.
            ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
            Intent next = launcher.setClassName(app, info.activityInfo.name);
            // At most five screens; the walk also stops when a screen starts nothing within its
            // wait.
            for (int screen = 0; next != null && screen < 5; screen++) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                Activity activity = Robolectric.buildActivity(cls, next).setup().get();
                next = null;
                // Up to 60 rounds of a 100 ms looper advance and a 50 ms sleep: about 6 s looper
                // time and 3 s real time per screen.
                for (int i = 0; i < 60 && next == null; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(50);
                    next = shadowOf(app).getNextStartedActivity();
                }
                StringBuilder shown = new StringBuilder();
                texts(activity.getWindow().getDecorView(), shown);
                System.out.println("Screen " + (screen + 1) + ": " + cls.getSimpleName() + " shows:" + shown);
            }
        } finally {
            server.stop();
            System.clearProperty("sportsgames.backend");
        }
    }

    /**
     * Depth-first in child order. An invisible view hides its whole subtree and empty texts are
     * skipped, so a layout holding texts "A" and "" adds " [A]".
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
