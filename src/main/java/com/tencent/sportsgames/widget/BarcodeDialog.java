/*
 * A dialog with a caption, a message, positive and negative text buttons, and an optional
 * checkbox. The setProperty overloads only store texts in TextComponent holders and must run
 * before the dialog is created. onCreate binds each holder to its TextView, hides the negative
 * button when it has no text, and shows the checkbox when checkbox text was given. updateUi then
 * pushes the texts and sizes the window and buttons. A button click reports BUTTON_POSITIVE or
 * BUTTON_NEGATIVE to the listener and then dismisses the dialog.
 */
package com.tencent.sportsgames.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.sportsgames.R;

public class BarcodeDialog extends Dialog implements View.OnClickListener  {

    /**
     * Values passed to OnClickListener.onDialogClick; onClick only ever sends the positive and
     * negative ones.
     */
    public static final int BUTTON_POSITIVE = -1;
    public static final int BUTTON_NEGATIVE = -2;
    public static final int BUTTON_NEUTRAL = -3;

    protected OnClickListener mListener;

    protected View mSeparator;
    protected TextComponent mCaption;
    protected TextComponent mMessage;
    protected TextComponent mPositive;
    protected TextComponent mNegative;
    /**
     * Window width in pixels from setAttributes. It stays 0 until updateUi runs, or if there is no
     * window.
     */
    protected int mWinWidth;
    protected CheckBox mCheckBoxView;
    /**
     * Only the five-string setProperty sets this; a non-empty value makes onCreate show the
     * checkbox.
     */
    protected String mCheckBoxText;

    public interface OnClickListener {
        void onDialogClick(int which);
    }

	public BarcodeDialog(Context context, OnClickListener listener) {
        super(context, R.style.Dialog);
        mListener = listener;
    }

    public BarcodeDialog(Context context, OnClickListener listener, int themeID) {
        super(context, themeID);
        mListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	return super.onKeyDown(keyCode, event);
    }

    /**
     * ok is a string resource id; the negative button is left without text and so is hidden.
     */
    public void setProperty(String caption, String msg, int ok) {
		setProperty(caption, msg, ok, 0);
    }
	public void setProperty(String caption, String msg, int ok, int cancel) {
        Context context = getContext();
        // A cancel id of 0 becomes an empty string, which makes onCreate hide the negative button
        // and separator.
        setProperty(caption, msg, context.getString(ok),
                cancel > 0 ? context.getString(cancel) : "");
	}

	/**
	 * Caption and negative texts are left as they were; if never set, the negative button ends up
	 * hidden.
	 */
	public void setProperty1(String msg, String ok) {
		mMessage = getComponent(mMessage);
		mMessage.text = msg;
		mPositive = getComponent(mPositive);
		mPositive.text = ok;
    }

	public void setProperty(String msg, String ok, String cancel) {
        mMessage = getComponent(mMessage);
        mMessage.text = msg;
        mPositive = getComponent(mPositive);
        mPositive.text = ok;
        mNegative = getComponent(mNegative);
        mNegative.text = cancel;
    }

    /**
     * Calls made after the dialog is created only change the stored text; the views show it after
     * the next updateUi.
     */
    public void setProperty(String caption, String msg, String ok, String cancel, String cb) {
        mCaption = getComponent(mCaption);
        mCaption.text = caption;
        mMessage = getComponent(mMessage);
        mMessage.text = msg;
        mPositive = getComponent(mPositive);
        mPositive.text = ok;
        mNegative = getComponent(mNegative);
        mNegative.text = cancel;
        mCheckBoxText = cb;
    }

    public void setProperty(String caption, String msg, String ok, String cancel) {
        mCaption = getComponent(mCaption);
        mCaption.text = caption;
        mMessage = getComponent(mMessage);
        mMessage.text = msg;
        mPositive = getComponent(mPositive);
        mPositive.text = ok;
        mNegative = getComponent(mNegative);
        mNegative.text = cancel;
    }

    /**
     * All four arguments are string resource ids; a cancel of 0 means no negative button.
     */
    public void setProperty(int caption, int msg, int ok, int cancel) {
        Context context = getContext();
        setProperty(context.getString(caption),
                context.getString(msg),
                ok, cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barcode_diolag);

        // getComponent keeps holders already filled by setProperty and creates empty ones
        // otherwise, so every holder is non-null when updateUi dereferences it.
        mCaption = getComponent(mCaption);
        mCaption.textView = (TextView) findViewById(R.id.barcode_dialog_caption);
        mMessage = getComponent(mMessage);
        mMessage.textView = (TextView) findViewById(R.id.barcode_dialog_message);
        mPositive = getComponent(mPositive);
        mPositive.textView = (TextView) findViewById(R.id.barcode_dialog_btn_positive);
        mPositive.textView.setOnClickListener(this);
        mNegative = getComponent(mNegative);
        mNegative.textView = (TextView) findViewById(R.id.barcode_dialog_btn_negative);
        mNegative.textView.setOnClickListener(this);
        mSeparator = findViewById(R.id.barcode_dialog_btn_separator);

        // The separator is hidden along with the negative button, so a single positive button
        // shows no divider.
        boolean isNegativeShow = mNegative.text != null && (mNegative.text.length() > 0);
        int flag = isNegativeShow ? View.VISIBLE : View.GONE;
        mNegative.textView.setVisibility(flag);
        mSeparator.setVisibility(flag);

        // Without checkbox text, mCheckBoxView stays null and isChecked returns false.
        if(!TextUtils.isEmpty(mCheckBoxText)) {
            mCheckBoxView = (CheckBox) findViewById(R.id.barcode_checkbox);
            mCheckBoxView.setVisibility(View.VISIBLE);
            mCheckBoxView.setTextContent(mCheckBoxText);
            mCheckBoxView.setOnClickListener(this);
        }

        updateUi();
    }

    @Override
    protected void onStart() {
    	super.onStart();
    	TextView message = mMessage != null ? mMessage.textView : null;
    	if(message != null) {
    		TextPaint paint = message.getPaint();
    		int msgLen = 0;
    		if(mMessage.text != null && mMessage.text.length() > 0) {
    			msgLen = (int)paint.measureText(mMessage.text);
    		}
    		// With a 972 px window, a message measuring 900 px is under 952 and is centred, while
    		// 960 px is left-aligned. With mWinWidth at 0, the text is always left-aligned.
    		message.setGravity((mWinWidth - 20) > msgLen ? Gravity.CENTER_HORIZONTAL
    				: Gravity.LEFT);
    	}
    }

	@Override
	public void onClick(View v) {
        if (mListener != null) {
			switch (v.getId()) {
				case R.id.barcode_dialog_btn_negative:
					mListener.onDialogClick(BUTTON_NEGATIVE);
					break;
				case R.id.barcode_dialog_btn_positive:
					mListener.onDialogClick(BUTTON_POSITIVE);
					break;
				default:
					break;
			}
		}
        // Clicks on the checkbox only toggle it; the listener is called before dismiss.
        if (isShowing() && v != mCheckBoxView) {
            dismiss();
        }
	}

    /**
     * Must run after the holders are bound to views in onCreate, otherwise textView is null.
     */
    protected void updateUi() {
        TextComponent[] texts = new TextComponent[] {
                mCaption, mMessage, mPositive, mNegative
        };
        for (TextComponent tc : texts) {
            tc.textView.setText(tc.text);
        }
        mWinWidth = setAttributes();
        initButtons(mWinWidth);
    }

    protected int setAttributes() {
        Window window = getWindow();
        if (window == null) {
            return 0;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.width = (int) (0.9 * metrics.widthPixels);
        window.setAttributes(lp);
        return lp.width;
    }

    protected void initButtons(int winWidth) {
        if (winWidth <= 0) { return; }
        // Each button gets two fifths of the window. A 972 px window gives 1944 / 5 = 388 px after
        // integer division.
        final int width = winWidth * 2 / 5;

        mPositive = getComponent(mPositive);
        mPositive.textView.setWidth(width);

        mNegative = getComponent(mNegative);
        mNegative.textView.setWidth(width);
    }

    protected TextComponent getComponent(TextComponent tc) {
        return tc != null ? tc : new TextComponent();
    }

    public boolean isChecked() {
        return mCheckBoxView != null ? mCheckBoxView.isChecked() : false;
    }

    /**
     * Pairs text stored before the layout exists with the TextView it is later bound to.
     */
    static final class TextComponent {
		public TextView textView = null;
    	public String text = null;
    }

    
}
