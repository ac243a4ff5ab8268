/*
 * Builds a display string from the picked level-one, level-two and level-three names. Non-empty
 * names are joined with "-", and the result is shown in the activity's location field. A second
 * string with "|" separators is built alongside.
 */
package com.tencent.sportsgames.activities.mine;

import android.text.TextUtils;

import com.tencent.sportsgames.widget.popwindow.OptionsPopupWindow;

final class RegionSelectListener implements OptionsPopupWindow.OnOptionsSelectListener {

  final SettingActivity settingActivity;

  RegionSelectListener(SettingActivity activity) {
    settingActivity = activity;
  }

  @Override
  public final void onOptionsSelect(int options1, int options2, int options3) {
    StringBuilder city = new StringBuilder();
    StringBuilder locationId = new StringBuilder();

    if (!TextUtils.isEmpty(settingActivity.region1Items.get(options1))) {
      city.append(settingActivity.region1Items.get(options1));
      locationId.append(settingActivity.region1Items.get(options1));
    }

    // Both "|" separators are appended even when a level adds nothing, so the second string always
    // holds two of them. For example, only a level-one name "A" gives "A||".
    locationId.append("|");
    // Index 0 at level two is never shown, and level three also needs options2 above 0. For
    // example, picks 3, 0, 2 display only region1Items[3].
    if (options2 > 0) {
      if (!TextUtils.isEmpty(settingActivity.region2Items.get(options1).get(options2))) {
        city.append("-");
        city.append(settingActivity.region2Items.get(options1).get(options2));
        locationId.append(settingActivity.region2Items.get(options1).get(options2));
      }
    }
    locationId.append("|");

    if (options2 > 0 && options3 > 0) {
      if (!TextUtils
          .isEmpty(settingActivity.region3Items.get(options1).get(options2).get(options3))) {
        city.append("-");
        city.append(settingActivity.region3Items.get(options1).get(options2).get(options3));
        locationId.append(settingActivity.region3Items.get(options1).get(options2).get(options3));
      }
    }
    settingActivity.location.setText(city.toString());
  }
}
