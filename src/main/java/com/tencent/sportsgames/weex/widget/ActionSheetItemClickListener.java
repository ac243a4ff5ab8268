/*
 * Forwards a tapped sheet row to the dialog's item callback as its position string and title, then
 * closes the sheet. With no callback set, the tap is ignored and the sheet stays open.
 */
package com.tencent.sportsgames.weex.widget;

import android.view.View;
import android.widget.AdapterView;

final class ActionSheetItemClickListener implements AdapterView.OnItemClickListener {
  final ActionSheetDialog dialog;

  ActionSheetItemClickListener(ActionSheetDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (dialog.onItemClick != null) {
      dialog.onItemClick.onItemClick(position + "", dialog.values.get(position));
      dialog.dismiss();
    }
  }
}
