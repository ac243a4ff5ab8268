/*
 * Finishes the hosting activity when the navigation bar's close button is tapped.
 */
package com.tencent.sportsgames.fragment;

import com.tencent.sportsgames.widget.NavigationBar;

final class HtmlCloseButtonClickListener implements NavigationBar.OnCloseButtonClickListener {
    final HtmlFragment htmlFragment;

    HtmlCloseButtonClickListener(HtmlFragment fragment) {
        this.htmlFragment = fragment;
    }

    @Override
    public final void onClick() {
        // No double-click filter applies here, so every tap calls finish().
        this.htmlFragment.getActivity().finish();
    }
}
