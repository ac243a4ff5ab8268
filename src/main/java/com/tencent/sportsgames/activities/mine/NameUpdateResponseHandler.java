/*
 * Handles the server reply to a nickname change for SettingNameActivity. The body is parsed by
 * Fast through NameUpdateTypeReference into a BaseArray of BaseObject<String>. When both the outer
 * ret and the first item's ret are 0, the name goes back to the caller with RESULT_OK and the
 * screen closes. A non-zero item ret shows that item's msg or a default text, and other replies
 * show a busy toast. Each callback returns at once if the activity is destroyed.
 */
package com.tencent.sportsgames.activities.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.util.UiUtils;

import org.apache.http.Header;

final class NameUpdateResponseHandler extends MyTextHttpResponseHandler {

	final SettingNameActivity activity;

	NameUpdateResponseHandler(SettingNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String responseString) {
		// Checked before super, so not even the base handling runs against a destroyed screen.
		if (this.activity.hasDestroyed()) return;
		super.onSuccess(statusCode, headers, responseString);	   
		BaseArray<BaseObject<String>> ret = Fast.parseObject(responseString, new NameUpdateTypeReference(this));
		// Example: outer ret 0 with a single item whose ret is 3 and msg empty shows the default
		// failure toast. A null parse or an empty data list shows the busy toast.
		if (ret != null && ret.ret == 0 && ret.data.size() != 0) {
			if (ret.data.get(0).ret == 0) {
				Intent intent = new Intent();
				// The name is read from editName when the reply arrives, not the value that was
				// sent.
				intent.putExtra("name", this.activity.editName.getText().toString());
				this.activity.setResult(Activity.RESULT_OK, intent);
				this.activity.finish();
			} else {
				ret.data.get(0).msg = !TextUtils.isEmpty(ret.data.get(0).msg) ? ret.data.get(0).msg :"昵称修改失败，请稍后再试~";				
				UiUtils.makeToast(this.activity, ret.data.get(0).msg);
			}
		} else {
			UiUtils.makeToast(this.activity, "系统繁忙，请稍后再试~");
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		if (this.activity.hasDestroyed()) return;
		super.onFailure(statusCode, headers, responseString, throwable);		
	}

	@Override
	public final void onFinish() {
		if (this.activity.hasDestroyed()) return;
		super.onFinish();
	}
}
