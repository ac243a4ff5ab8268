// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry serves here:
// handed the picker's own layout once it is inflated, to wire its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
