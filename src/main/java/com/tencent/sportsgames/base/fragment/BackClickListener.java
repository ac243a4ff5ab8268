/*
 * Adapts the navigation bar's left-button click to the fragment's back handling by passing each
 * click to processBack on the held fragment.
 */
package com.tencent.sportsgames.base.fragment;

import com.tencent.sportsgames.widget.NavigationBar;

final class BackClickListener implements NavigationBar.OnLeftButtonClickListener {
    final BaseFragment fragment;

    BackClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        fragment.processBack();
    }
}
