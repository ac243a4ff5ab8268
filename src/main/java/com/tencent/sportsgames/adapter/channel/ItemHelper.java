/*
 * Reports a drag of one row onto another row's place; TouchCallBack forwards each move to an
 * adapter that implements it.
 */
package com.tencent.sportsgames.adapter.channel;

import android.support.v7.widget.RecyclerView;

public interface ItemHelper {
    void itemMoved(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);
}
