/*
 * Confirms a subscription. A positive-button click calls SalesFragment.SubscribeGame, and any
 * other button returns without touching the fragment.
 */
package com.tencent.sportsgames.fragment.sales;

import android.content.DialogInterface;

import com.tencent.sportsgames.widget.UpdateDialog;

final class SubscribeDialogListener implements UpdateDialog.OnClickListener {

    final SalesFragment salesFragment;

    @Override
    public final void onDialogClick(int which) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }

        salesFragment.SubscribeGame();
    }

    SubscribeDialogListener(SalesFragment fragment) {
        salesFragment = fragment;
    }
}
