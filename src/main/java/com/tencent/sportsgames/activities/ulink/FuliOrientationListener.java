/*
 * Turns sensor angles into orientation requests on its FuliLinkActivity. Angles of 0–30 or 330 and
 * above request portrait, 230–310 request landscape, and 31–94 request reverse landscape; for
 * example, 300 gives landscape and 45 gives reverse landscape. Angles of 95–229 or 311–329, and -1
 * when the tilt is unknown, leave the current request as it is.
 */
package com.tencent.sportsgames.activities.ulink;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

final class FuliOrientationListener extends OrientationEventListener {
    final FuliLinkActivity activity;

    FuliOrientationListener(FuliLinkActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        if ((orientation >= 0 && orientation <= 30) ||
                (orientation >= 330)) {
            // portrait
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if ((orientation >= 230) && (orientation <= 310)) {
            // landscape
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if( (orientation > 30) && (orientation < 95)){
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            // reverse landscape
        }
    }
}
