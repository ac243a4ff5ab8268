/*
 * Handles the reply to the verification-code request for ReBindPhoneActivity. The text is parsed
 * as a list of ret/msg wrappers and only the first element is checked. A ret of 0 starts the
 * activity's countdown through timeTick and shows a popup saying the code was sent. Any other ret
 * shows the server's msg as a toast. Failure and finish only delegate to the base handler.
 */
package com.tencent.sportsgames.activities.mine;

import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.popwindow.SuccessPopWindow;

import org.apache.http.Header;

final class SendCodeResponseHandler extends MyTextHttpResponseHandler {

  final ReBindPhoneActivity rebindActivity;

  SendCodeResponseHandler(ReBindPhoneActivity rebindActivity) {
    this.rebindActivity = rebindActivity;
  }

  @Override
  public final void onFailure(int statusCode, Header[] headers, String responseString,
      Throwable throwable) {
    super.onFailure(statusCode, headers, responseString, throwable);
  }

  @Override
  public final void onSuccess(int statusCode, Header[] headers, String responseString) {
    super.onSuccess(statusCode, headers, responseString);
    // Stops before any UI work once the activity has been destroyed.
    if (rebindActivity.hasDestroyed()) {
      return;
    }
    BaseArray<BaseObject<String>> response = Fast.parseObject(responseString,
        new SendCodeTypeReference(SendCodeResponseHandler.this));
    // If the reply fails to parse or has no data list, the user sees nothing.
    if (response == null || response.data == null) {
      return;
    }
    BaseObject<String> wrapper = response.data.get(0);
    if (wrapper.ret == 0) {
      rebindActivity.timeTick();
      rebindActivity.popWindow = new SuccessPopWindow(rebindActivity);
      rebindActivity.popWindow.setText("验证码发送成功！\n 请查收短信");
      rebindActivity.popWindow.show(rebindActivity.getWindow().getDecorView().getRootView());
    } else {
      UiUtils.makeToast(rebindActivity, wrapper.msg);
    }
  }

  @Override
  public final void onFinish() {
    super.onFinish();
  }
}
