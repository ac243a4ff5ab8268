/*
 * Makes header rows (view type 1) span two grid columns and content rows span one, so in a
 * two-span grid each header gets a full row.
 */
package com.tencent.sportsgames.adapter.publish;

import android.support.v7.widget.GridLayoutManager;

final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final GroupAdapter adapter;

    @Override
    public final int getSpanSize(int pos) {
        if (adapter.getItemViewType(pos) == 1) { return 2; }
        else { return 1; }
    }
    
    HeaderSpanSizeLookup(final GroupAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
