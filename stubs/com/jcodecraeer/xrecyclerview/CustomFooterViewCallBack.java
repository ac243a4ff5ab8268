// Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview), which no registry serves here:
// the callback through which a list's own load-more footer shows its states.
package com.jcodecraeer.xrecyclerview;

import android.view.View;

public interface CustomFooterViewCallBack {
    void onLoadingMore(View footer);

    void onLoadMoreComplete(View footer);

    void onSetNoMore(View footer, boolean noMore);
}
