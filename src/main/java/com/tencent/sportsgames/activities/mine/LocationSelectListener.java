/*
 * Joins the three picked region names with no separator and shows the result in the activity's
 * location field.
 */
package com.tencent.sportsgames.activities.mine;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

final class LocationSelectListener implements OnOptionsSelectListener {

  final SettingActivity settingActivity;

  LocationSelectListener(SettingActivity activity) {
    this.settingActivity = activity;
  }

  @Override
  public final void onOptionsSelect(int options1, int option2, int options3, View v) {
    // The lists nest by parent index. Picks 1, 0, 2 read region1Items[1], then region2Items[1][0],
    // then region3Items[1][0][2].
    String tx = settingActivity.region1Items.get(options1)
        + settingActivity.region2Items.get(options1).get(option2)
        + settingActivity.region3Items.get(options1).get(option2).get(options3);
    settingActivity.location.setText(tx);
  }
}
