/*
 * Maps a tapped row to its label in the dialog's disLikeTypeList and passes that label to the
 * dialog's listener, if one is set.
 */
package com.tencent.sportsgames.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

final class InformationDislikeItemClickListener implements AdapterView.OnItemClickListener {
    InformationDislikeItemClickListener(InformationActionDislikeDialog dialog) {
        this.dialog = dialog;
    }

    final InformationActionDislikeDialog dialog;

    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // A position beyond the current list produces no callback instead of an
        // IndexOutOfBoundsException.
        if (position >= dialog.disLikeTypeList.size()) {
            return;
        }
        String type = dialog.disLikeTypeList.get(position);
        if (dialog.onDisLikeClickListener != null) {
            dialog.onDisLikeClickListener.onDisLikeTypeClick(type);
        }
    }
}
