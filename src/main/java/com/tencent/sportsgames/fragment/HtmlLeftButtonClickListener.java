/*
 * Sends taps on the navigation bar's left button to the fragment's pressBack(), which decides how
 * back navigation proceeds.
 */
package com.tencent.sportsgames.fragment;

import com.tencent.sportsgames.widget.NavigationBar;

final class HtmlLeftButtonClickListener implements NavigationBar.OnLeftButtonClickListener {
    final HtmlFragment htmlFragment;

    HtmlLeftButtonClickListener(HtmlFragment fragment) {
        this.htmlFragment = fragment;
    }

    @Override
    public final void onClick() {
        this.htmlFragment.pressBack();
    }
}
