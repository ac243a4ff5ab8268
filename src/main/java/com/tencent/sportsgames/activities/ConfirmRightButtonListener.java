/*
 * Confirms the photo selection from the navigation bar's right button. It returns
 * MultiPhotoSelectActivity's selectedList under the img_list extra with RESULT_OK and finishes the
 * activity, so a caller that started it for a result receives the chosen photos.
 */
package com.tencent.sportsgames.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.sportsgames.widget.NavigationBar;

final class ConfirmRightButtonListener implements NavigationBar.OnRightButtonClickListener {

    /**
     * Purpose：单击事件处理
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("img_list", activity.selectedList);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    final MultiPhotoSelectActivity activity;

    /**
     * @param activity 活动acivity
     */
    ConfirmRightButtonListener(MultiPhotoSelectActivity activity) {
        super();
        this.activity = activity;
    }
}
