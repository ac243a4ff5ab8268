// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry serves here:
// a dialog at the bottom of the screen with a title bar (cancel, title, confirm) over a row of
// turning columns (NumberPicker).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnDismissListener;

public abstract class BasePickerView {
    protected final Context context;
    protected final Dialog dialog;
    protected final LinearLayout root;
    protected final LinearLayout columns;
    protected final TextView btnCancel, tvTitle, btnSubmit;
    private OnDismissListener onDismissListener;

    protected BasePickerView(Context context) {
        this.context = context;
        // The picker lives in a Dialog here. The library by default lays its view over the
        // activity's decor view and uses a dialog only when asked to.
        dialog = new Dialog(context);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        btnCancel = button("取消");
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        btnSubmit = button("确定");
        bar.addView(btnCancel);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(btnSubmit);
        root.addView(bar);
        columns = new LinearLayout(context);
        columns.setGravity(Gravity.CENTER);
        root.addView(columns);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        dialog.setContentView(root);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(BasePickerView.this);
                }
            }
        });
    }

    private TextView button(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /**
     * Columns are the platform's NumberPicker with app ids looked up by name, so findViewById on
     * those ids returns a NumberPicker here, where the library gives its own WheelView.
     */
    protected NumberPicker column(String name) {
        NumberPicker picker = new NumberPicker(context);
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        if (id != 0) {
            picker.setId(id);
        }
        columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Shows these values in the column, keeping the pick in range. */
    protected static void setValues(NumberPicker picker, String[] values) {
        picker.setVisibility(values.length == 0 ? View.GONE : View.VISIBLE);
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(values.length - 1, 0));
        picker.setDisplayedValues(values.length == 0 ? null : values);
    }

    /** Hands the picked values to the listener. */
    public abstract void returnData();

    public void show() {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public View findViewById(int id) {
        return root.findViewById(id);
    }

    public BasePickerView setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }
}
