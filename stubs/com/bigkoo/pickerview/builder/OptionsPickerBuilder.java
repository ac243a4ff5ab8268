// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry serves here:
// collects the options picker's listener and looks, then builds it.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * Keeps the looks in its own fields and sets them on the picker's views in applyTo, whereas the
 * library's builder hands everything to a PickerOptions object that the picker view reads itself.
 */
public class OptionsPickerBuilder {
    public final Context context;
    public final OnOptionsSelectListener optionsSelectListener;
    private String titleText = "";
    private Integer titleSize, titleColor, submitColor, cancelColor, subCalSize, titleBgColor, bgColor;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setTitleText(String text) { titleText = text; return this; }
    public OptionsPickerBuilder setTitleSize(int size) { titleSize = size; return this; }
    public OptionsPickerBuilder setTitleColor(int color) { titleColor = color; return this; }
    public OptionsPickerBuilder setSubmitColor(int color) { submitColor = color; return this; }
    public OptionsPickerBuilder setCancelColor(int color) { cancelColor = color; return this; }
    public OptionsPickerBuilder setSubCalSize(int size) { subCalSize = size; return this; }
    public OptionsPickerBuilder setTitleBgColor(int color) { titleBgColor = color; return this; }
    public OptionsPickerBuilder setBgColor(int color) { bgColor = color; return this; }
    // the wheel's own drawing (dividers, centre colour, text size, spacing) stays the platform's
    public OptionsPickerBuilder setDividerColor(int color) { return this; }
    public OptionsPickerBuilder setDividerBgColor(int color) { return this; }
    public OptionsPickerBuilder setTextColorCenter(int color) { return this; }
    public OptionsPickerBuilder setContentTextSize(int size) { return this; }
    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) { return this; }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(this);
    }

    /** Puts the collected looks on the picker's views. */
    public void applyTo(View root, TextView cancel, TextView title, TextView submit) {
        title.setText(titleText);
        if (titleSize != null) title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        if (titleColor != null) title.setTextColor(titleColor);
        if (submitColor != null) submit.setTextColor(submitColor);
        if (cancelColor != null) cancel.setTextColor(cancelColor);
        if (subCalSize != null) {
            submit.setTextSize(TypedValue.COMPLEX_UNIT_SP, subCalSize);
            cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, subCalSize);
        }
        if (titleBgColor != null) ((View) title.getParent()).setBackgroundColor(titleBgColor);
        if (bgColor != null) root.setBackgroundColor(bgColor);
    }
}
