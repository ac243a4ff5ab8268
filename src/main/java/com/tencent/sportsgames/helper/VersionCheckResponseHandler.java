/*
 * Receives the reply to the version query sent by VersionHelper.checkVersion and keeps the result
 * on the VersionHelper singleton. onSuccess parses the reply and stores the first entry's
 * VersionModel with the current time. onFailure clears the stored model and may show a toast.
 * onFinish hides the progress layer and reports whatever model is stored to the listener.
 * showProgress is the promptUser flag of checkVersion, so the toast and the progress handling
 * apply only when a progress layer was shown.
 */
package com.tencent.sportsgames.helper;

import com.alibaba.fastjson.JSON;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.model.VersionModel;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.util.UiUtils;

import org.apache.http.Header;

final class VersionCheckResponseHandler extends MyTextHttpResponseHandler {

    final VersionHelper helper;
    final BaseActivity activity;
    final boolean showProgress;
    final VersionHelper.VersionResponseListener listener;

    VersionCheckResponseHandler(VersionHelper helper, BaseActivity activity, boolean showProgress, VersionHelper.VersionResponseListener listener) {
        this.helper = helper;
        this.activity = activity;
        this.showProgress = showProgress;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        try {
            BaseArray<BaseObject<VersionModel>> baseObject = JSON.parseObject(responseString, new ResponseTypeReference(this));
            // A null, data-less or empty reply returns early and leaves mVerModel and
            // lastCheckTime from an earlier check unchanged; onFinish then reports that older
            // model.
            if (baseObject == null || baseObject.data == null || baseObject.data.size() == 0) {
                return;
            }
            VersionModel versionModel = baseObject.data.get(0).data;
            if (versionModel != null) {
                // lastCheckTime is refreshed only together with a non-null model, so the 60-second
                // cache in checkVersion covers successful reads only.
                helper.mVerModel = versionModel;
                helper.lastCheckTime = System.currentTimeMillis();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString,
                                Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        helper.mVerModel = null;
        // hasDestroyed keeps the toast from being shown on an activity that has already gone away.
        if (!activity.hasDestroyed()) {
            if (showProgress){
                UiUtils.makeToast(activity, R.string.new_version_checking_failure);
            }
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        if (!activity.hasDestroyed()) {
            if (showProgress) {
                activity.closeProgressLayer();
            }
        }
        if (listener != null) {
            // After a failure the listener receives null, so listeners must handle a null model.
            listener.onVersionOK(helper.mVerModel);
        }
    }
}
