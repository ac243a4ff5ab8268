/*
 * Collects the caption, message and button texts through setProperty, and puts them on screen only
 * in onCreate, which runs when the dialog is first shown. Because of that order, texts set after
 * the first show never reach the views. All three buttons share the dialog itself as their click
 * listener. onClick turns the tapped view's id into a BUTTON_* code before calling the listener
 * given at construction.
 */
package com.tencent.sportsgames.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.sportsgames.R;

/**
 * The app's prompt: a caption, a message and up to three buttons. Texts are set before show();
 * a button whose text is empty stays hidden. A tap on a button reports its BUTTON_* code to the
 * listener, then closes the dialog.
 */
public class AppDialog extends Dialog implements View.OnClickListener {

    public interface OnClickListener {
        void onDialogClick(int which);
    }

    /**
     * The three codes are negative and match DialogInterface's BUTTON_POSITIVE, BUTTON_NEGATIVE
     * and BUTTON_NEUTRAL values.
     */
    public static final int BUTTON_POSITIVE = -1;
    public static final int BUTTON_NEGATIVE = -2;
    public static final int BUTTON_NEUTRAL = -3;

    protected OnClickListener mListener;
    private String mCaption, mMessage, mPositive, mNegative, mNeutral;

    public AppDialog(Context context, OnClickListener listener) {
        super(context, R.style.Dialog);
        mListener = listener;
    }

    public void setProperty(String caption, String message, String btnPositive, String btnNegative) {
        // The neutral text is empty here, so bind hides the third button.
        setProperty(caption, message, btnPositive, btnNegative, "");
    }

    public void setProperty(String caption, String message, String btnPositive, String btnNegative, String btnNeutral) {
        mCaption = caption;
        mMessage = message;
        mPositive = btnPositive;
        mNegative = btnNegative;
        mNeutral = btnNeutral;
    }

    /** Button texts as string resources; 0 leaves that button out. */
    public void setProperty(String caption, String message, int btnPositive, int btnNegative) {
        Context context = getContext();
        // Any id of 0 or below becomes an empty text. For example, (caption, message, R.string.ok,
        // 0) shows only the positive button.
        setProperty(caption, message, btnPositive > 0 ? context.getString(btnPositive) : "",
                btnNegative > 0 ? context.getString(btnNegative) : "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app);
        bind(R.id.dialog_caption, mCaption);
        bind(R.id.dialog_message, mMessage);
        bind(R.id.dialog_btn_positive, mPositive).setOnClickListener(this);
        bind(R.id.dialog_btn_negative, mNegative).setOnClickListener(this);
        bind(R.id.dialog_btn_neutral, mNeutral).setOnClickListener(this);
    }

    /**
     * A null or empty text makes the view GONE, so the layout closes the gap. The view is returned
     * so onCreate can attach the click listener in the same expression.
     */
    private TextView bind(int id, String text) {
        TextView view = (TextView) findViewById(id);
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any id other than the positive or negative button's falls through to BUTTON_NEUTRAL.
        int which = id == R.id.dialog_btn_positive ? BUTTON_POSITIVE
                : id == R.id.dialog_btn_negative ? BUTTON_NEGATIVE : BUTTON_NEUTRAL;
        if (mListener != null) {
            mListener.onDialogClick(which);
        }
        // The listener runs while the dialog is still open. Dismiss is skipped if the dialog has
        // already stopped showing by the time the listener returns.
        if (isShowing()) {
            dismiss();
        }
    }
}
