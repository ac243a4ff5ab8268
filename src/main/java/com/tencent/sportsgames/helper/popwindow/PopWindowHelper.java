package com.tencent.sportsgames.helper.popwindow;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class PopWindowHelper {

    /**
     * Dims (alpha below 1) or restores (1) the window behind a popup. Only an Activity has a
     * window; any other context is left alone.
     */
    public static void backgroundAlpha(Context context, float alpha) {
        if (!(context instanceof Activity)) {
            return;
        }
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(params);
    }
}
