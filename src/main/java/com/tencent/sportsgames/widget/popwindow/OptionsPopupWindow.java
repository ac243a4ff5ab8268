/*
 * Builds its whole view in code: a white vertical column with the confirm label on top and a row
 * of three pickers below. The picked values are read only when confirm is tapped, so the pickers
 * can change freely before that.
 */
package com.tencent.sportsgames.widget.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A pop-up with three turning columns of options and a confirm button, which reports the three
 * picked positions to the OnOptionsSelectListener and closes the pop-up.
 */
public class OptionsPopupWindow extends PopupWindow implements View.OnClickListener {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    private final NumberPicker[] mPickers = new NumberPicker[3];
    private OnOptionsSelectListener mListener;

    public OptionsPopupWindow(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView submit = new TextView(context);
        submit.setText("确定");
        submit.setOnClickListener(this);
        root.addView(submit);
        LinearLayout columns = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            mPickers[i] = new NumberPicker(context);
            // A width of 0 with weight 1 splits the row evenly among the three pickers.
            columns.addView(mPickers[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(columns);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent background lets the pop-up's own white layout show. Focusable lets the
        // window take focus and key input.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
    }

    /**
     * With null, a confirm tap only closes the pop-up.
     */
    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onOptionsSelect(mPickers[0].getValue(), mPickers[1].getValue(), mPickers[2].getValue());
        }
        // Closes on every confirm tap, whether or not a listener is set.
        dismiss();
    }
}
