/*
 * Responds to a new selection in the filter bar's radio group. It scrolls the chosen button to the
 * centre of the bar's scroll view, slides the red underline beneath it, then reports the choice to
 * the bar's click listener. It reads and writes the owning FilterBar's fields directly, and pos
 * carries the underline's last x from one selection to the next. Each of seven button ids maps to
 * its own callback. With no listener set, or an unmatched id, only the scroll and the animation
 * happen.
 */
package com.tencent.sportsgames.widget;

import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.SportsGamesApplicationLike;

final class FilterBarCheckListener implements RadioGroup.OnCheckedChangeListener
{
    final FilterBar filterBar;

    FilterBarCheckListener(final FilterBar filterBar) {
        this.filterBar = filterBar;
    }

    @Override
    public final void onCheckedChanged(final RadioGroup radioGroup, final int checkedRadioButtonId) {
        final RadioButton radioButton;
        // The lookup starts at the filter bar. An id not found under it ends the call before any
        // scroll or animation, for example the -1 RadioGroup reports when the check is cleared.
        if ((radioButton = (RadioButton)this.filterBar.findViewById(checkedRadioButtonId)) == null) {
            return;
        }
        final int screenWidth = SportsGamesApplicationLike.screenWidth;
        final int width = radioButton.getWidth();
        final int[] array = new int[2];
        radioButton.getLocationInWindow(array);
        // Scrolls by the gap between the button's centre and the screen centre. Example: screen
        // 1080, button at window x 900, width 200 gives 900 + 100 - 540 = 460 px right. A negative
        // result scrolls left.
        this.filterBar.scrollViewEx.smoothScrollBy(width / 2 + array[0] - screenWidth / 2, 0);
        final int left = radioButton.getLeft();
        final TranslateAnimation translateAnimation;
        (translateAnimation = new TranslateAnimation((float)filterBar.pos, (float)left, 0.0f, 0.0f)).setFillAfter(true);
        translateAnimation.setDuration(100L);
        this.filterBar.redLine.startAnimation(translateAnimation);
        // Saved so the next selection slides from here rather than from zero.
        this.filterBar.pos = left;
        switch (checkedRadioButtonId) {
            case R.id.button_all:
                if (this.filterBar.onFilterBarClickListener != null) {
                    this.filterBar.onFilterBarClickListener.onAllClick(checkedRadioButtonId);
                    return;
                }
                break;
            case R.id.button_attention:
                if (this.filterBar.onFilterBarClickListener != null) {
                    this.filterBar.onFilterBarClickListener.onAttentionClick(checkedRadioButtonId);
                    return;
                }
                break;
            case R.id.button_biggod:
                if (this.filterBar.onFilterBarClickListener != null) {
                    this.filterBar.onFilterBarClickListener.onBiggodClick(checkedRadioButtonId);
                    return;
                }
                break;
            case R.id.button_god:
                if (this.filterBar.onFilterBarClickListener != null) {
                    this.filterBar.onFilterBarClickListener.onGodClick(checkedRadioButtonId);
                    return;
                }
                break;
            case R.id.button_godness:
                if (this.filterBar.onFilterBarClickListener != null) {
                    this.filterBar.onFilterBarClickListener.onGodnessClick(checkedRadioButtonId);
                    return;
                }
                break;
            case R.id.button_official:
                if (this.filterBar.onFilterBarClickListener != null) {
                    this.filterBar.onFilterBarClickListener.onOfficialClick(checkedRadioButtonId);
                    return;
                }
                break;
            case R.id.button_star:
                if (this.filterBar.onFilterBarClickListener != null) {
                    this.filterBar.onFilterBarClickListener.onStarClick(checkedRadioButtonId);
                }
                break;
        }
    }
}
