// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry serves here:
// told when a picker closes.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
