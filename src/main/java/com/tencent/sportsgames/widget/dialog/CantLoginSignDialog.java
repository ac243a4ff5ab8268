/*
 * Shows a centered dialog, 90 percent of the screen wide, with a description text, a close view
 * and a button, and closes it on any click or after five seconds. The caller may call setDesc
 * before or after the dialog is created; onCreate applies the stored text once the views exist.
 * Clicking the button reports BUTTON_CLICK to the listener given at construction, and then the
 * dialog dismisses itself. The delayed CantLoginSignDismissTask reads the context field to decide
 * whether the timed dismiss may run.
 */
package com.tencent.sportsgames.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.sportsgames.R;

public class CantLoginSignDialog extends Dialog implements View.OnClickListener {

    /**
     * <p>
     * Public static fields to identify all possible dialog clicks.
     */
    public static int BUTTON_CLICK = 100;

    private TextView desc;
    /**
     * Holds the latest text from setDesc, so that text set before onCreate is still shown.
     */
    private String descText = "";

    /**
     * Defines a generic click listener for a dialog
     */
    public interface OnClickListener {

        void onDialogClick(int id);
    }

    protected OnClickListener mListener;

    public CantLoginSignDialog(@NonNull Context context, OnClickListener listener) {
        super(context, R.style.Dialog);
        mListener = listener;
        this.context = context;
    }
    /**
     * Read by CantLoginSignDismissTask, which treats it as a BaseActivity.
     */
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cant_login_sign);
        desc = findViewById(R.id.desc);
        findViewById(R.id.app_update_close).setOnClickListener(this);
        findViewById(R.id.dialog_btn).setOnClickListener(this);
        desc.setText(descText);
        setAttributes();
        // The Handler is bound to the thread running onCreate, so the task runs there 5000 ms
        // later, even if the dialog was already closed by a click.
        Handler handler = new Handler();
        handler.postDelayed(new CantLoginSignDismissTask(this),5000);
    }

    // Double clicks are filtered out by RejectClickAspect.
    @Override
    public void onClick(View currentView) {
        int id = currentView.getId();
        if (id == R.id.app_update_close) {
            // closing only dismisses the dialog
        } else if (id == R.id.dialog_btn) {
            if (mListener != null) {
                mListener.onDialogClick(BUTTON_CLICK);
            }
        }
        // Both views reach this point, so every click closes the dialog; the isShowing check skips
        // a second dismiss.
        if (isShowing())
            dismiss();
    }

    /**
     * Width is 90 percent of the display width, so 1080 px gives 972 px. Returns that width, or 0
     * when there is no window.
     */
    protected int setAttributes() {

        Window window = getWindow();
        if (window == null) {
            return 0;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.width = (int) (metrics.widthPixels * 0.9);
        window.setAttributes(layoutParams);
        return layoutParams.width;
    }

    public void setDesc(String text)
    {
        // desc is null until onCreate runs; after that the view is updated directly.
        if (null != desc)
            desc.setText(text);
        descText = text;
    }

}
