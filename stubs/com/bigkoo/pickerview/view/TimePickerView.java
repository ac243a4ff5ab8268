// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry serves here:
// columns for year, month, day, hour, minute and second (those the builder asks for), kept
// within the builder's range. A layout of the caller's own replaces the title bar; its view
// with the id "timepicker", when it has one, holds the columns. Confirming hands the date on.
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView implements NumberPicker.OnValueChangeListener {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] NAMES = {"year", "month", "day", "hour", "min", "second"};
    private final TimePickerBuilder builder;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar date = Calendar.getInstance();

    public TimePickerView(TimePickerBuilder builder) {
        super(builder.context);
        this.builder = builder;
        if (builder.layoutRes != 0) {
            root.removeAllViews();
            View custom = LayoutInflater.from(context).inflate(builder.layoutRes, root, false);
            root.addView(custom);
            int holderId = context.getResources().getIdentifier("timepicker", "id", context.getPackageName());
            View holder = holderId == 0 ? null : custom.findViewById(holderId);
            (holder instanceof ViewGroup ? (ViewGroup) holder : root).addView(columns);
            if (builder.customListener != null) {
                builder.customListener.customLayout(custom);
            }
        }
        for (int i = 0; i < 6; i++) {
            pickers[i] = column(NAMES[i]);
            pickers[i].setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            pickers[i].setOnValueChangedListener(this);
        }
        if (builder.startDate != null && date.before(builder.startDate)) {
            date.setTimeInMillis(builder.startDate.getTimeInMillis());
        }
        refresh();
    }

    public void setDate(Calendar calendar) {
        date.setTimeInMillis(calendar.getTimeInMillis());
        refresh();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        for (int i = 0; i < 6; i++) {
            if (pickers[i] == picker) {
                // the day is set last, so that it fits the month picked
                int day = i == 2 ? newVal : date.get(Calendar.DAY_OF_MONTH);
                date.set(Calendar.DAY_OF_MONTH, 1);
                if (i != 2) {
                    date.set(FIELDS[i], newVal - (i == 1 ? 1 : 0));
                }
                date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
            }
        }
        refresh();
        if (builder.timeSelectChangeListener != null) {
            builder.timeSelectChangeListener.onTimeSelectChanged(date.getTime());
        }
    }

    /** Keeps the date in range and shows it on the columns. */
    private void refresh() {
        if (builder.startDate != null && date.before(builder.startDate)) {
            date.setTimeInMillis(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null && date.after(builder.endDate)) {
            date.setTimeInMillis(builder.endDate.getTimeInMillis());
        }
        int firstYear = builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1900;
        int lastYear = builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : 2100;
        // Month, day and time columns always offer their full span, even in the range's first or
        // last year, and a pick beyond the range is only pulled back to its edge afterwards. The
        // library narrows those columns at the ends of the range instead.
        int[] min = {firstYear, 1, 1, 0, 0, 0};
        int[] max = {lastYear, 12, date.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            String[] values = new String[max[i] - min[i] + 1];
            for (int v = 0; v < values.length; v++) {
                values[v] = (min[i] + v) + builder.labels[i];
            }
            pickers[i].setDisplayedValues(null);
            pickers[i].setMinValue(min[i]);
            pickers[i].setMaxValue(max[i]);
            pickers[i].setDisplayedValues(values);
            pickers[i].setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }

    @Override
    public void returnData() {
        if (builder.timeSelectListener != null) {
            builder.timeSelectListener.onTimeSelect(new Date(date.getTimeInMillis()), btnSubmit);
        }
    }
}
