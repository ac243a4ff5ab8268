/*
 * Builds its two children in code and lays them out in a vertically centred row: an ImageView mark
 * that takes the taps, followed by a TextView. The checked state lives in isChecked and is shown
 * by swapping the mark's image. The constructor calls setChecked(false), so every box starts
 * unchecked with its image set.
 */
package com.tencent.sportsgames.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A check mark with a text beside it; a tap on the mark checks or unchecks it.
 */
public class CheckBox extends LinearLayout {
    boolean isChecked;
    private final ImageView mMark;
    private final TextView mText;

    public CheckBox(Context context) {
        this(context, null);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        mMark = new ImageView(context);
        mMark.setOnClickListener(new CheckBoxClickListener(this));
        addView(mMark);
        mText = new TextView(context);
        addView(mText);
        setChecked(false);
    }

    public void setTextContent(String text) {
        mText.setText(text);
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        // The field and the mark's image change together here. Writing isChecked directly would
        // leave the image out of step with the state.
        isChecked = checked;
        mMark.setImageResource(checked ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
    }
}
