/*
 * URL span that keeps URLSpan's link behaviour but never changes the text paint.
 */
package com.tencent.sportsgames.weex.view;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.URLSpan;

public class CustomURLSpan extends URLSpan {
    public CustomURLSpan(String url) {
        super(url);
    }

    public CustomURLSpan(@NonNull Parcel src) {
        super(src);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // 保持原有文字样式，不显示链接颜色和下划线
    }
}
