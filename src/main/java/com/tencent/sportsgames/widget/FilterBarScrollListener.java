/*
 * On each scroll change of the filter bar, hides the more indicator once the scroll view reports
 * it is at its end and shows it otherwise. It then forwards the offsets to the bar's scroll
 * listener, if one is set.
 */
package com.tencent.sportsgames.widget;

import android.view.View;

final class FilterBarScrollListener implements HorizontalScrollViewEx.OnScrollListener
{
    final FilterBar filterBar;

    FilterBarScrollListener(final FilterBar filterBar) {
        this.filterBar = filterBar;
    }

    @Override
    public final void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        if (this.filterBar.scrollViewEx.isScrollBottom()) {
            this.filterBar.more.setVisibility(View.GONE);
        }
        else {
            this.filterBar.more.setVisibility(View.VISIBLE);
        }
        if (this.filterBar.onScrollListener != null) {
            this.filterBar.onScrollListener.onScroll(l, t, oldl, oldt);
        }
    }
}
