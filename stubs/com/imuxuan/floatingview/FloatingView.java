// Stand-in for the FloatingView library (not served by any registry): a small working replacement
// that puts one floating icon over the attached activity's content.
package com.imuxuan.floatingview;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class FloatingView {
    private static final FloatingView INSTANCE = new FloatingView();
    private ImageView view;
    private FrameLayout container;
    private ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private int iconRes;

    public static FloatingView get() {
        return INSTANCE;
    }

    /** Creates the floating icon (once) and shows it in the attached activity. */
    public FloatingView add() {
        if (view == null && container != null) {
            // The icon is a plain ImageView with no touch handling, so it cannot be dragged,
            // unlike the library's floating view, which the user can drag and which moves back to
            // a screen edge when released.
            view = new ImageView(container.getContext().getApplicationContext());
            view.setLayoutParams(params);
            if (iconRes != 0) {
                view.setImageResource(iconRes);
            }
            container.addView(view);
        }
        return this;
    }

    public FloatingView remove() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        return this;
    }

    public FloatingView attach(Activity activity) {
        FrameLayout content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (view != null && view.getParent() != content) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            content.addView(view);
        }
        container = content;
        return this;
    }

    public FloatingView detach(Activity activity) {
        FrameLayout content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (view != null && view.getParent() == content) {
            content.removeView(view);
        }
        if (container == content) {
            container = null;
        }
        return this;
    }

    public FloatingView icon(int resId) {
        iconRes = resId;
        if (view != null) {
            view.setImageResource(resId);
        }
        return this;
    }

    public FloatingView layoutParams(ViewGroup.LayoutParams layoutParams) {
        params = layoutParams;
        if (view != null) {
            view.setLayoutParams(layoutParams);
        }
        return this;
    }
}
