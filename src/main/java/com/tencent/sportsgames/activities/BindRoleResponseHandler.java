/*
 * Handles the reply to SelectRoleActivity's role-binding request. On success the reply is a
 * BaseArray whose first string entry is itself a JSON object. A ret of "0" there marks the bind as
 * done, reports it, shows a success popup and refreshes role info, then calls selectRole 1.4
 * seconds later. Every other outcome ends in a toast, chosen in this order: the inner msg, the
 * outer msg, then a fixed retry text.
 */
package com.tencent.sportsgames.activities;

import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.module.role.GameRoleHandler;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.popwindow.SuccessPopWindow;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

final class BindRoleResponseHandler
    extends MyTextHttpResponseHandler
{
  final SelectRoleActivity activity;
  
  BindRoleResponseHandler(SelectRoleActivity paramSelectRoleActivity)
  {
    this.activity = paramSelectRoleActivity;
  }
  
  public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
  {
    super.onFailure(statusCode, headers, responseString, throwable);
    UiUtils.makeToast(this.activity, R.string.network_retry);
  }
  
  public final void onFinish()
  {
    super.onFinish();
  }
  
  public final void onSuccess(int statusCode, Header[] headers, String responseString)
  {
    super.onSuccess(statusCode, headers, responseString);
    // The reply can arrive after the screen is gone; returning here keeps its window and views
    // untouched.
    if (this.activity.hasDestroyed()) {
      return;
    }
    BaseArray localBaseArray = Fast.parseObject(responseString, new BindRoleTypeReference(this));
    if ((localBaseArray != null) && (localBaseArray.data != null) && (localBaseArray.data.size() > 0))
    {
      // The first entry is a JSON string, so it is parsed a second time into a map.
      Map localMap = JSONObject.parseObject((String)localBaseArray.data.get(0));
      if (localMap.get("ret").toString().equals("0"))
      {
        this.activity.isSucess = true;
        HashMap<String, String> localHashMap = new HashMap<>();
        localHashMap.put("success_bindRole", this.activity.channel.id);
        ReportHelper.reportToServer("绑定角色相关", localHashMap);
        this.activity.popWindow = new SuccessPopWindow(this.activity);
        this.activity.popWindow.setText("绑定成功");
        this.activity.popWindow.show(this.activity.getWindow().getDecorView().getRootView());
        GameRoleHandler.getInstance().requestGameRoleInfo(null);
        // new Handler() binds to the current thread's looper, so SelectRoleRetryTask runs there
        // 1400 ms later while the popup is showing.
        new Handler().postDelayed(new SelectRoleRetryTask(this), 1400L);
        return;
      }
      UiUtils.makeToast(this.activity, localMap.get("msg").toString());
      return;
    }
    // Reached when data is null or empty. A non-blank outer msg is preferred over the fixed
    // fallback text.
    if ((localBaseArray != null) && (localBaseArray.msg != null) && (!localBaseArray.msg.toString().equals("")))
    {
      UiUtils.makeToast(this.activity, localBaseArray.msg);
      return;
    }
    UiUtils.makeToast(this.activity, "抱歉，绑定失败请重新尝试");
  }
}
