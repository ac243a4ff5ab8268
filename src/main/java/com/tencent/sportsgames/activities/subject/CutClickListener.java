/*
 * Crops the selected picture and returns it to the caller of the crop activity. It converts the
 * crop into a file and passes that file's path, or an empty string, to exit.
 */
package com.tencent.sportsgames.activities.subject;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClick;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.util.UiUtils;

import java.io.File;

class CutClickListener implements View.OnClickListener {
    final ISListCutActivity activity;

    CutClickListener(ISListCutActivity activity) {
        this.activity = activity;
    }

    @Override
    @RejectClick
    public void onClick(View v) {
        // A rapid second tap is dropped before any crop work starts.
        if(UiUtils.isDoubleClick()) {
            return;
        }
        if (null != activity.fragment) {
            // The crop result is stored on the activity, not in a local variable. With no
            // fragment, nothing happens.
            activity.selBitmap = activity.fragment.doPicCut();
        } else {
            return;
        }

        // A null crop result ends the click without calling exit.
        if (null != activity.selBitmap) {
            File file = ImageLoader.convertBitmapToFile(activity, activity.selBitmap);
            if (file == null) {
                activity.exit("");
            } else {
                activity.exit(file.getPath());
            }
        }
    }
}
