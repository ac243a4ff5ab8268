/*
 * Full-screen popup that starts the tick's frame animation on construction and shows a message
 * that closes itself after a delay. setText posts an AutoCloseRunnable that is given this popup,
 * and close dismisses at most once through isClosed.
 */
package com.tencent.sportsgames.widget.popwindow;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.sportsgames.R;

/**
 * 成功提示弹出框
 *
 */
public class SuccessPopWindow extends PopupWindow {

    Context mContext;
    private View mView;
    private View parentView;
    private TextView mDesc;

    public SuccessPopWindow(Context context) {
        super(context);
        mContext = context;

        mView = LayoutInflater.from(context).inflate(R.layout.popwindow_success, null);
        mDesc = (TextView) mView.findViewById(R.id.desc);
        parentView = mView.findViewById(R.id.top);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.success_pop_window_anim_style);
        setContentView(mView);
        View tickImage = mView.findViewById(R.id.tick);
        // The tick's background must be an AnimationDrawable, or this cast throws.
        AnimationDrawable animation = (AnimationDrawable) tickImage.getBackground();
        if (animation != null) {
            animation.start();
        }
    }

    boolean isClosed;
    public void setText(String text) {
        setText(text, 1000);
    }

    /**
     * during is in milliseconds, and 0 means 1000. new Handler() binds to the calling thread's
     * Looper, so this must run on a thread that has one.
     */
    public void setText(String text, int during) {
        mDesc.setText(text);
        if (during == 0) {
            during = 1000;
        }

        new Handler().postDelayed(new AutoCloseRunnable(this), during);
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
        update();
    }

    /**
     * isClosed makes repeated calls dismiss only once, but a direct dismiss() does not set it.
     */
    public void close() {
        if (!isClosed) {
            dismiss();
            isClosed = true;
        }
    }
}
