/*
 * Increments the join count shown in one activity row after a join succeeds.
 */
package com.tencent.sportsgames.fragment.sales;

import android.support.v7.widget.RecyclerView;

import com.tencent.sportsgames.adapter.sales.SalesActivityAdapter;

final class JoinActivityCallBack implements SalesActivityFragment.CallBack {

    final ActivityItemClickListener itemClickListener;
    final RecyclerView.ViewHolder holder;

    JoinActivityCallBack(ActivityItemClickListener itemClickListener, RecyclerView.ViewHolder holder) {
        this.itemClickListener = itemClickListener;
        this.holder = holder;
    }

    @Override
    public final void onSuccess() {
        // Reads the displayed count, adds one and writes it back, e.g. 41 becomes 42. The holder
        // must be a SalesActivityAdapter.ViewHolder and the text a plain integer, or this throws.
        String joinNum = String.valueOf(Integer.parseInt((String) ((SalesActivityAdapter.ViewHolder) this.holder).joinNum.getText()) + 1);
        ((SalesActivityAdapter.ViewHolder) this.holder).joinNum.setText(joinNum);
    }
}
