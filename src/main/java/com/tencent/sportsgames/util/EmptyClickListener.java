/*
 * Dialog click handler whose body does nothing, for buttons that need a listener but no action.
 */
package com.tencent.sportsgames.util;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        return;
    }
}
