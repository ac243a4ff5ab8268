// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry serves here:
// collects the time picker's listeners, columns, range and layout, then builds it.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Exposes its settings as public fields for the picker view to read, whereas the library's builder
 * keeps them in a PickerOptions object.
 */
public class TimePickerBuilder {
    public final Context context;
    public final OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    /** Which of year, month, day, hour, minute, second show. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar startDate, endDate;
    public String[] labels = {"", "", "", "", "", ""};
    public int layoutRes;
    public CustomListener customListener;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) { this.type = type; return this; }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder setLayoutRes(int res, CustomListener listener) {
        layoutRes = res;
        customListener = listener;
        return this;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        timeSelectChangeListener = listener;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
