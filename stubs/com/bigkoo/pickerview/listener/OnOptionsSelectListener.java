// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry serves here:
// told which options the user picked (one index per column) when the picker is confirmed.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
