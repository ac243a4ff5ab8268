package com.tencent.sportsgames.widget;

import android.widget.RadioButton;
import android.widget.RadioGroup;

final class HorizontalScrollMenuCheckListener implements RadioGroup.OnCheckedChangeListener
{
    final HorizontalScrollMenuView menuView;

    HorizontalScrollMenuCheckListener(final HorizontalScrollMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public final void onCheckedChanged(final RadioGroup radioGroup, final int checkedId) {
        final RadioButton radioButton = (RadioButton)radioGroup.findViewById(checkedId);
        // Resets every item before the checked one gets the checked background, so only the
        // checked item keeps it. The padding is set after, as the background may replace it.
        this.menuView.setMenuItemsNullBackground();
        radioButton.setBackgroundResource(this.menuView.mBackgroundResId);
        radioButton.setPadding(this.menuView.mPaddingLeft, 0, this.menuView.mPaddingRight, 0);
        int checkedIndex;
        int i = checkedIndex = 0;
        // Finds the checked button's index; if rb_items doesn't hold it, index 0 is marked
        // visited.
        while (i < this.menuView.rb_items.size()) {
            if (this.menuView.rb_items.get(i) == radioButton) {
                checkedIndex = i;
            }
            ++i;
        }
        this.menuView.moveItemToCenter(radioButton);
        this.menuView.mVisitStatus[checkedIndex] = true;
    }
}
