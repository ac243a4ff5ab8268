/*
 * Shows download progress in a dialog whose buttons depend on two flags fixed at construction, and
 * the one-argument constructor leaves both false. onCreate binds the views and initDialog sets the
 * title, zero progress, the button texts and cancelability; setProgress then updates the bar and
 * the percentage text. Clicks pass through onClick and onClickAdvice, which drops double clicks,
 * to handleClick. A cancelable dialog's positive button cancels it; otherwise it ends the app,
 * either by relaunching MainActivity with an exit flag or, from a PortalActivity, by calling the
 * application's exit. The negative button, shown only when neither flag is set, dismisses.
 */
package com.tencent.sportsgames.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.activities.MainActivity;
import com.tencent.sportsgames.activities.PortalActivity;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DownLoadDialog extends Dialog implements View.OnClickListener {

    /**
     * Used for string lookup and, in handleClick, for launching and finishing; it must be an
     * Activity when the dialog is not cancelable.
     */
    private Context mContext;
    /**
     * Decides the positive button's text and action, and whether back presses can cancel via
     * setCancelable.
     */
    private boolean mCancelable;
    /**
     * Only used to keep the negative button hidden when the dialog is not cancelable.
     */
    private boolean mIsforce;
    private TextView mTitle;
    private ProgressBar mProgressBar;
    private TextView mProText;
    private TextView mPosBtn;
    private TextView mNegBtn;
    private View mSepar;


    /**
     * Must stay above the static block, since static initializers run in source order and this
     * null assignment would otherwise overwrite the built value.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("DownLoadDialog.java", DownLoadDialog.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.widget.DownLoadDialog", "android.view.View", "arg0", "", "void"), 101);
    }

    @Override
    public void onClick(View view) {
        // The cast relies on makeJP returning an object that is also a ProceedingJoinPoint.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        onClickAdvice(this, view, joinPoint, RejectClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        initJoinPoints();
    }

    // Ignores repeated clicks before running the click handler
    private static final void onClickAdvice(DownLoadDialog dialog, View view, JoinPoint joinPoint, RejectClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),"OnClick");
        // A dropped double click does nothing, so a fast second tap on the exit button does not
        // start a second exit.
        if (!UiUtils.isDoubleClick())
            handleClick(dialog, view, proceedingJoinPoint);
    }

    public DownLoadDialog(Context context) {
        super(context, R.style.Dialog);
        mContext = context;
    }

    public DownLoadDialog(Context context, boolean cancelable, boolean isforce) {
        super(context, R.style.Dialog);
        mContext = context;
        mCancelable = cancelable;
        mIsforce = isforce;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_download);

        mTitle = (TextView) findViewById(R.id.radio_dialog_caption);
        mProgressBar = (ProgressBar) findViewById(R.id.downoad_progress);
        mProText = (TextView) findViewById(R.id.dialog_message);

        mPosBtn = (TextView) findViewById(R.id.dialog_btn_positive);
        mSepar = findViewById(R.id.dialog_btn_separator);
        mNegBtn = (TextView) findViewById(R.id.dialog_btn_negative);

        initDialog();
    }

    private void initDialog() {
        mTitle.setText(R.string.download_task_title);

        // Starts the bar and text at 0 %, so both show a value before the first update arrives.
        setProgress(0);

        // The text is chosen by mCancelable to match the action handleClick takes for this button.
        mPosBtn.setText(mCancelable ? mContext.getText(R.string.download_bg) : mContext.getText(R.string.btn_exit));
        mPosBtn.setOnClickListener(this);

        // The negative button only gets its listener here, so outside this case its clicks never
        // reach handleClick.
        if (!mCancelable && !mIsforce) {
            mSepar.setVisibility(View.VISIBLE);
            mNegBtn.setVisibility(View.VISIBLE);
            mNegBtn.setText(mContext.getText(R.string.btn_guangguang));
            mNegBtn.setOnClickListener(this);
        }

        // A non-cancelable dialog ignores back presses, leaving the buttons as the only way out.
        setCancelable(mCancelable);

        setAttributes();
    }

    /**
     * Width becomes 90% of the display width, e.g. 720 px gives 648, and is returned; 0 is
     * returned when there is no window.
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

    /**
     * Only valid after onCreate, since the views are null before; e.g. 42 sets the bar to 42 and
     * the text to "42 %", with no clamping here.
     */
    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
        mProText.setText(progress + " %");
    }

    private static final void handleClick(DownLoadDialog dialog, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.dialog_btn_positive:
                // 退出
                if (dialog.mCancelable) {
                    dialog.cancel();
                } else {
                    // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing MainActivity,
                    // and the extra asks it to quit; the host is then finished, which requires
                    // mContext to be an Activity.
                    if (!(dialog.mContext instanceof PortalActivity)) {
                        Intent exit = new Intent();
                        exit.setClass(dialog.mContext, MainActivity.class);
                        exit.putExtra("request_exit_app_flag", true);
                        exit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        dialog.mContext.startActivity(exit);
                        ((Activity) dialog.mContext).finish();

                    } else {
                        // From a PortalActivity the application-wide exit is called directly
                        // before the portal is finished.
                        SportsGamesApplicationLike.exit();
                        ((PortalActivity) dialog.mContext).finish();
                    }
                }
                break;
            case R.id.dialog_btn_negative:
                // Only dismisses, so unlike the cancelable positive path no cancel listener is
                // triggered.
                dialog.dismiss();
                break;
        }
    }
}
