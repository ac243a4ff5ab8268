/*
 * Supplies drawables for image tags when Html parses text. Each source is cut down to a resource
 * name, looked up as a drawable in the app's own package, and given bounds from the width and
 * height passed at construction, converted from dp to px. A source with no matching drawable
 * yields null, and Html then falls back to its own placeholder.
 */
package com.tencent.sportsgames.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;

import com.tencent.sportsgames.util.UiUtils;

public class EmotionHtmlImageGetter implements Html.ImageGetter {
    private Context mContext;
    private int mImageHeight;
    private int mImageWidth;
    private Resources mResources;

    public EmotionHtmlImageGetter(Context context, int width, int height) {
        // The application context supplies the dp conversion and the package name; resources come
        // from the context that was passed in.
        this.mContext = context.getApplicationContext();
        this.mResources = context.getResources();
        // Sizes are stored in px; getDrawable uses intrinsic sizes when either value is 0.
        this.mImageWidth = UiUtils.dp2px(this.mContext, width);
        this.mImageHeight = UiUtils.dp2px(this.mContext, height);
    }

    @Override // android.text.Html.ImageGetter
    public Drawable getDrawable(String source) {
        String id = "";
        if (!TextUtils.isEmpty(source)) {
            // With a dot, only the text before the first dot is kept, e.g. "smile.png" gives
            // "smile".
            if (source.contains(".")) {
                id = source.substring(0, source.indexOf("."));
            }
            // A slash overrides the dot rule: everything after the last slash is kept whole, so
            // "face/smile.png" gives "smile.png", extension included.
            if (source.contains("/")) {
                id = source.substring(source.lastIndexOf("/") + 1, source.length());
            }
            // A source with neither a dot nor a slash leaves id empty and returns null, and so
            // does a source ending in a slash.
            if (!TextUtils.isEmpty(id)) {
                int resId = this.mResources.getIdentifier(id, "drawable", this.mContext.getPackageName());
                // No drawable with that name
                if (resId == 0) {
                    return null;
                }
                Drawable drawable = this.mResources.getDrawable(resId);
                // Width and height are chosen together, so a single 0 replaces both with the
                // drawable's intrinsic size.
                if (drawable != null) {
                    // When no size was given, each drawable uses its own intrinsic size.
                    int width = this.mImageWidth;
                    int height = this.mImageHeight;
                    if (width == 0 || height == 0) {
                        width = drawable.getIntrinsicWidth();
                        height = drawable.getIntrinsicHeight();
                    }
                    drawable.setBounds(0, 0, width, height);
                }
                return drawable;
            }
        }
        return null;
    }
}
