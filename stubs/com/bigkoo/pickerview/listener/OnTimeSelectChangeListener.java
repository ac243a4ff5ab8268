// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry serves here:
// told the date on the time picker's columns each time one of them turns.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
