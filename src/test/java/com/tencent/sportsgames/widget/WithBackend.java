package com.tencent.sportsgames.widget;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.sportsgames.backend.BackendServer;
import com.tencent.sportsgames.util.UiUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Set-up of the screen tests of widgets, share, web pages and chat: the backend replacement on a free port with its sample data. */
public abstract class WithBackend {
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0, Paths.get(dataFile()));
        System.setProperty("sportsgames.backend", server.url());
    }

    /** The backend's data: the sample, unless a test class names its own file. */
    protected String dataFile() {
        return "stubs/com/tencent/sportsgames/backend/backend-data.json";
    }

    @After
    public void stopBackend() {
        System.clearProperty("sportsgames.backend");
        server.stop();
    }

    /** Runs the main looper, where the app's handlers get their replies, until done (5 s at most). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A user's tap, apart from the one before (the app ignores a second tap within its interval). */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(UiUtils.DOUBLE_CLICK_INTERVAL);
        view.performClick();
    }

    /** QQ on the device: the share sheet offers only apps that take a shared text. */
    public static void installQQ() {
        ResolveInfo qq = new ResolveInfo();
        qq.activityInfo = new ActivityInfo();
        qq.activityInfo.packageName = "com.tencent.mobileqq";
        qq.activityInfo.name = "com.tencent.mobileqq.ShareActivity";
        Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "").setType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, qq);
    }

    /** The texts that a view and its children show, in order, each in brackets. */
    public static String shown(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
