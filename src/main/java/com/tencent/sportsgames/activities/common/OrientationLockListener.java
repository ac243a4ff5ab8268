/*
 * Turns raw sensor angles into a requested screen orientation for HTML5LinkActivity, so the screen
 * follows the device as it turns.
 */
package com.tencent.sportsgames.activities.common;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

final class OrientationLockListener extends OrientationEventListener {

  final HTML5LinkActivity activity;

  OrientationLockListener(HTML5LinkActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }

  /**
   * 传入的int数值
   * 代表手机方向，值为0~359
   * ：默认为-1（手机平放时）
   *
   * @param orientation 方向值
   */
  @Override
  public void onOrientationChanged(int orientation) {
    //这里只检测三个方向
    if ((0 <= orientation && orientation <= 30)
        || (330 <= orientation)) {
      // E.g. 350 gives portrait, 270 landscape and 45 reverse landscape. The value -1 (lying flat)
      // and the angles 95 to 229 and 311 to 329 match no branch, so they keep the last request.
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    } else if (230 <= orientation && orientation <= 310) {
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    } else if (30 < orientation && orientation < 95) {
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }
  }
}
