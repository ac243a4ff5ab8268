package com.tencent.sportsgames.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar look: a transparent bar over the page, with dark or light icons.
 */
public class UiHackUtil {

    /**
     * Lays the page under a transparent status bar; dark selects dark icons and text for a light
     * page.
     */
    public static void setStatusBarDarkMode(boolean dark, Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /** White status bar text and icons. */
    public static void StatusBarDarkMode(Activity activity) {
        setStatusBarDarkMode(false, activity);
    }

    /** Black status bar text and icons. */
    public static void StatusBarLightMode(Activity activity) {
        setStatusBarDarkMode(true, activity);
    }
}
