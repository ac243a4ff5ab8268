/*
 * Shows a centred one-action dialog with a caption, a message, a close icon and a submit button,
 * sized to nine tenths of the screen width. Views are looked up in onCreate, which Dialog runs on
 * first show, so the getters return null until then and callers fill the texts through them
 * afterwards. Clicks on the two buttons go through onClick, which builds a join point and passes
 * it to onClickAdvice; that logs the click and forwards to handleClick unless UiUtils reports a
 * double click. Only the submit button notifies the listener, with BUTTON_CLICK, and both buttons
 * dismiss the dialog.
 */
package com.tencent.sportsgames.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DefineDialog extends Dialog implements View.OnClickListener{

    private TextView capture;
    private ImageView close;
    private TextView message;
    private TextView submitBtn;
    /**
     * May be null; handleClick checks it before calling.
     */
    protected OnClickListener mListener;
    /**
     * Code passed to onDialogClick for the submit button; it is a mutable static, so changing it
     * affects every instance.
     */
    public static int BUTTON_CLICK = 100;

    public interface OnClickListener {
        void onDialogClick(int dialogId);
    }

    public DefineDialog(@NonNull Context context, OnClickListener listener) {
        super(context, R.style.Dialog);
        mListener = listener;
    }


    /**
     * Like the other view getters, this returns null before onCreate has run.
     */
    public TextView getCapture(){
        return  capture;
    }

    public ImageView getClose() {
        return close;
    }

    public TextView getSubmitBtn(){
        return  submitBtn;
    }

    public TextView getMessage(){
        return message;
    }

    /**
     * Static initializers run in source order, so this null assignment must stay above the static
     * block or it would overwrite the built join point.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("DefineDialog.java", DefineDialog.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.widget.DefineDialog", "android.view.View", "view", "", "void"), 93);

    }

    static {
        initJoinPoints();
    }

    @Override
    public void onClick(View view) {
        // The same object is passed as both JoinPoint and ProceedingJoinPoint, so the cast relies
        // on makeJP returning something that is both.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this,view);
        onClickAdvice(this,view,joinPoint, RejectClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);

    }

    // Ignores repeated clicks before running the click handler
    private static final void onClickAdvice(DefineDialog dialog, View view, JoinPoint joinPoint,RejectClickAspect aspect,ProceedingJoinPoint proceedingJoinPoint) {
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),"OnClick");
        // When a double click is reported the tap is dropped entirely: no listener call and no
        // dismiss.
        if (!UiUtils.isDoubleClick())
            handleClick(dialog, view, proceedingJoinPoint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_define);
        capture = (TextView) findViewById(R.id.dialog_caption);
        close = (ImageView) findViewById(R.id.app_update_close);
        message = (TextView) findViewById(R.id.dialog_update_message);
        submitBtn = (TextView) findViewById(R.id.dialog_btn);

        // Both views report to this dialog's onClick, where handleClick tells them apart by view
        // id.
        close.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        setAttributes();
    }

    private static final void handleClick(DefineDialog dialog, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            // The close icon has no action of its own and only reaches the dismiss below.
            case R.id.app_update_close:

                break;

            case R.id.dialog_btn:
                if (dialog.mListener != null) {
                    dialog.mListener.onDialogClick(BUTTON_CLICK);
                }
                break;

        }
        // Runs for any view id after the listener, and the isShowing check avoids a second dismiss
        // if the listener already closed the dialog.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * Width becomes 90% of the display width, e.g. 1080 px gives 972, and is returned; 0 is
     * returned when the dialog has no window.
     */
    protected int setAttributes() {
        Window window = getWindow();
        if (window == null) {
            return 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // modify the window size
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER_HORIZONTAL;
        wl.width = (int) (dm.widthPixels * 0.9);
        window.setAttributes(wl);
        return wl.width;
    }
}
