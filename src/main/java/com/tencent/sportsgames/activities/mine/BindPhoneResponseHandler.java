/*
 * Handles the server reply to the unbind-phone request for ReBindPhoneActivity. On success the
 * text is parsed as a list of ret/msg wrappers and only the first element is checked. A ret of 0
 * shows a success popup and schedules UnbindPhoneRunnable, which clears the local phone and leaves
 * the screen. Any other ret shows the server's msg as a toast. Failure and finish only delegate to
 * the base handler.
 */
package com.tencent.sportsgames.activities.mine;

import android.os.Handler;

import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.popwindow.SuccessPopWindow;

import org.apache.http.Header;

final class BindPhoneResponseHandler extends MyTextHttpResponseHandler {

  final ReBindPhoneActivity rebindActivity;

  BindPhoneResponseHandler(ReBindPhoneActivity rebindActivity) {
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
    // All UI work is skipped once the activity has been destroyed, because the popup and the toast
    // need a live window.
    if (rebindActivity.hasDestroyed()) {
      return;
    }
    BaseArray<BaseObject<String>> response = Fast.parseObject(responseString,
        new BindPhoneTypeReference(BindPhoneResponseHandler.this));
    if (response == null || response.data == null) {
      return;
    }
    BaseObject<String> wrapper = response.data.get(0);
    if (wrapper.ret == 0) {
      rebindActivity.popWindow = new SuccessPopWindow(rebindActivity);
      rebindActivity.popWindow.setText("解绑成功");
      rebindActivity.popWindow
          .show(rebindActivity.getWindow().getDecorView().getRootView());
      Handler handler = new Handler();
      // The 1400 ms delay keeps the success popup on screen before the runnable finishes the
      // activity. The Handler posts to the looper of the thread running this callback.
      handler.postDelayed(new UnbindPhoneRunnable(this), 1400L);
    } else {
      UiUtils.makeToast(rebindActivity, wrapper.msg);
    }
  }

  @Override
  public final void onFinish() {
    super.onFinish();
  }

}
