/*
 * Opens ReBindPhoneActivity with request code 1003 and then finishes this confirm screen, so it is
 * not left on the back stack.
 */
package com.tencent.sportsgames.activities.mine;

import android.view.View;

import com.tencent.sportsgames.util.ClickEffectUitl;
import com.tencent.sportsgames.util.ToolUtil;

class ReBindConfirmClickListener implements View.OnClickListener {

  final ReBindPhoneConfirmActivity confirmActivity;

  ReBindConfirmClickListener(ReBindPhoneConfirmActivity activity) {
    this.confirmActivity = activity;
  }

  // Click logging and double-click rejection are woven in by RejectClickAspect.
  @Override
  public void onClick(View view) {
    // The click does nothing unless ClickEffectUitl judges it effective for a 1000 ms window. Only
    // then is the next screen started.
    if (!ClickEffectUitl.getInstance().isEffectiveClick(1000L)) {
      return;
    }
    ToolUtil.startActivity(confirmActivity, ReBindPhoneActivity.class,
        null, 1003);
    confirmActivity.finish();
  }
}
