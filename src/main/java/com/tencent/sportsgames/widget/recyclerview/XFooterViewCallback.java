/*
 * Footer callback for CustomXRecyclerView that switches between two footer children, loading and
 * no-more. Visibility codes 0 and 8 are View.VISIBLE and View.GONE, so each call shows exactly one
 * of the two.
 */
package com.tencent.sportsgames.widget.recyclerview;

import android.view.View;

import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;
import com.tencent.sportsgames.R;

final class XFooterViewCallback implements CustomFooterViewCallBack {
    final CustomXRecyclerView recyclerView;

    XFooterViewCallback(CustomXRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onLoadingMore(View view) {
        view.findViewById(R.id.loading).setVisibility(0);
        view.findViewById(R.id.no_more).setVisibility(8);
    }

    @Override
    public final void onLoadMoreComplete(View view) {
        view.findViewById(R.id.loading).setVisibility(0);
        view.findViewById(R.id.no_more).setVisibility(8);
    }

    @Override
    public final void onSetNoMore(View view, boolean noMore) {
        // Only a true noMore hides loading; loading more, load complete and a false noMore all
        // show the loading view.
        if (noMore) {
            view.findViewById(R.id.loading).setVisibility(8);
            view.findViewById(R.id.no_more).setVisibility(0);
        } else {
            view.findViewById(R.id.loading).setVisibility(0);
            view.findViewById(R.id.no_more).setVisibility(8);
        }
    }
}
