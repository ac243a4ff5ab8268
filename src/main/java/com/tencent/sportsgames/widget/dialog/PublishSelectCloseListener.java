/*
 * Click handler for the dialog's publish button. It calls the dialog's overridden dismiss, which
 * starts the closing animations and then closes the window.
 */
package com.tencent.sportsgames.widget.dialog;

import android.view.View;

class PublishSelectCloseListener implements View.OnClickListener {
    PublishSelectCloseListener(PublishSelectDialog dialog) {
        this.dialog = dialog;
    }

    final PublishSelectDialog dialog;


    // Double clicks are filtered out by RejectClickAspect.
    public void onClick(View v) {
        dialog.dismiss();
    }
}
