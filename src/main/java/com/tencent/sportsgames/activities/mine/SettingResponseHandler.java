/*
 * Handles the reply to saving the settings. On success it clears the static isChange flag and the
 * activity's requestParams, so the next save starts from an empty parameter set. Each callback
 * returns at once, without calling the base handler, if the activity is already destroyed.
 */
package com.tencent.sportsgames.activities.mine;

import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import org.apache.http.Header;

final class SettingResponseHandler extends MyTextHttpResponseHandler {

  final SettingActivity settingActivity;

  SettingResponseHandler(SettingActivity activity) {
    this.settingActivity = activity;
  }

  @Override
  public final void onSuccess(int statusCode, Header[] headers, String responseString) {
    if (settingActivity.hasDestroyed()) {
      return;
    }
    super.onSuccess(statusCode, headers, responseString);
    // isChange is static, so clearing it here affects every SettingActivity instance.
    SettingActivity.isChange = false;
    settingActivity.requestParams.clear();
  }

  @Override
  public final void onFailure(int statusCode, Header[] headers, String responseString,
      Throwable throwable) {
    if (settingActivity.hasDestroyed()) {
      return;
    }
    super.onFailure(statusCode, headers, responseString, throwable);
  }

  @Override
  public final void onFinish() {
    if (settingActivity.hasDestroyed()) {
      return;
    }
    super.onFinish();
  }
}
