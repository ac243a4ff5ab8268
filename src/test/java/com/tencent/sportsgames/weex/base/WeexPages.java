package com.tencent.sportsgames.weex.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.taobao.weex.WXSDKInstance;
import com.tencent.sportsgames.helper.OpenUrlHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Test set-up shared by the weex tests: a page opened from its link as the app follows links. */
public final class WeexPages {
    /** The lifecycle of the page opened last. */
    public static ActivityController<? extends Activity> lastPage;

    private WeexPages() {
    }

    /** Follows the link from a page and builds the activity the app starts for it, rendered. */
    public static WeexActivity open(String link) throws Exception {
        WeexActivity from = Robolectric.buildActivity(WeexActivity.class).setup().get();
        OpenUrlHelper.openActivityByUrl(from, link);
        return (WeexActivity) build(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    public static Activity build(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        lastPage = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return lastPage.get();
    }

    /** The page's Weex instance, through which a page's script calls the app. */
    public static WXSDKInstance instance(WeexActivity page) {
        return page.mWXSDKInstance;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
