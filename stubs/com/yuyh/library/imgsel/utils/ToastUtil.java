// Stand-in for the yuyh image selector (com.yuyh.imgsel:library), which no registry serves here:
// its toasts.
package com.yuyh.library.imgsel.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void makeToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
