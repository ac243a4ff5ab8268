/*
 * Handles the avatar upload reply for SettingActivity. It keeps the start time, used to log the
 * upload duration, and the bitmap, shown once the server accepts it. The outer ret must be 0 with
 * data present, otherwise a busy toast appears. An inner ret of "0" with a non-empty uuid stores
 * the uuid as appHeadPic, saves the member, shows the bitmap and sets isChange. Any other inner
 * result shows the server's msg or a generic failure toast.
 */
package com.tencent.sportsgames.activities.mine;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.module.member.MemberHandler;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.util.UiUtils;

import org.apache.http.Header;

final class UploadPicResponseHandler extends MyTextHttpResponseHandler {

  final SettingActivity settingActivity;
  final long startTime;
  final Bitmap bitmap;

  UploadPicResponseHandler(SettingActivity activity, long startTime, Bitmap bitmap) {
    this.settingActivity = activity;
    this.startTime = startTime;
    this.bitmap = bitmap;
  }

  @Override
  public final void onSuccess(int statusCode, Header[] headers, String responseString) {
    // The duration is logged before the destroyed check, so it is logged even after the screen is
    // gone. For example, a start of 1000 and a current time of 2500 log 1500.
    Log.e("图片上传时长", String.valueOf(System.currentTimeMillis() - startTime));
    if (settingActivity.hasDestroyed()) {
      return;
    }
    super.onSuccess(statusCode, headers, responseString);
    BaseObject<JSONObject> response = Fast.parseObject(responseString,
        new UploadPicTypeReference(UploadPicResponseHandler.this));
    if (response == null || response.ret != 0 || response.data == null) {
      UiUtils.makeToast(settingActivity, "系统繁忙，请稍后再试");
      return;
    }
    // Both values are compared as strings through toString, so ret must be exactly "0".
    if (response.data.get("ret").toString().equals("0") && !TextUtils
        .isEmpty(response.data.get("uuid").toString())) {
      settingActivity.memberModel.appHeadPic = response.data.get("uuid").toString();
      MemberHandler.getInstance().setMemberInfo(settingActivity.memberModel);
      settingActivity.head.setImageBitmap(bitmap);
      // SettingResponseHandler clears this flag again after a successful save reply.
      SettingActivity.isChange = true;
    } else {
      if (response.data.containsKey("msg")
          && !TextUtils.isEmpty(response.data.get("msg").toString())) {
        UiUtils.makeToast(settingActivity, response.data.get("msg").toString());
      } else {
        UiUtils.makeToast(settingActivity, "图片上传失败，请稍后再试");
      }
    }
  }

  @Override
  public final void onFailure(int statusCode, Header[] headers, String responseString,
      Throwable throwable) {
    if (settingActivity.hasDestroyed()) {
      return;
    }
    super.onFailure(statusCode, headers, responseString, throwable);
    // Marks the shared picModel as failed, and only while the activity is alive.
    settingActivity.picModel.state = "fail";
  }

  @Override
  public final void onFinish() {
    if (settingActivity.hasDestroyed()) {
      return;
    }
    super.onFinish();
    // The progress layer closes after both success and failure, but only while the activity is
    // alive.
    settingActivity.closeProgressLayer();
  }
}
