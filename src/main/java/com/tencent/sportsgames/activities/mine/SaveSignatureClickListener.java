/*
 * Save button on SettingSignatureActivity. After the click-interval check, it reads the signature
 * field and rejects empty or whitespace-only text with separate toasts. Accepted text is posted as
 * typed, without trimming.
 */
package com.tencent.sportsgames.activities.mine;

import android.text.TextUtils;
import android.view.View;

import com.tencent.sportsgames.util.ClickEffectUitl;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.NavigationBar;

final class SaveSignatureClickListener implements NavigationBar.OnRightButtonClickListener {
    final SettingSignatureActivity activity;

    SaveSignatureClickListener(SettingSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        //点击间隔判断
        if (!ClickEffectUitl.getInstance().isEffectiveClick(3000)) {
            return;
        }
        String sign = activity.signature.getText().toString();

        if (TextUtils.isEmpty(sign)) {
            UiUtils.makeToast(activity, "签名不能为空");
            return;
        }
        // Example: "   " passes the first check but trims to empty, so it gets the blank message
        // instead.
        if (TextUtils.isEmpty(sign.trim())) {
            UiUtils.makeToast(activity, "签名不能为空白");
            return;
        }

        activity.postSignToRemote(sign);
    }
}
