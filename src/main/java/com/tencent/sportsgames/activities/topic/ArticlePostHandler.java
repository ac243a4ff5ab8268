/*
 * Handles the server reply to the article post sent by PublishPicActivity. A reply counts as
 * success only when the outer ret is 0 and the first data element also has ret 0 with a non-empty
 * string. On success it reports a statistic, broadcasts a refresh event to Weex pages, deletes the
 * local draft and leaves the screen. Any other reply, or a transport failure, closes the progress
 * layer and shows a failure toast. When the inner element carries its own msg, that message is
 * shown instead.
 */
package com.tencent.sportsgames.activities.topic;

import android.text.TextUtils;

import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.weex.utils.WeexUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

final class ArticlePostHandler extends MyTextHttpResponseHandler {
    final PublishPicActivity activity;

    ArticlePostHandler(PublishPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // Network callbacks can arrive after the activity is destroyed, and returning early keeps
        // them from touching dead views.
        if (activity.hasDestroyed()) {
            return;
        }
        super.onSuccess(statusCode, headers, responseString);
        activity.closeProgressLayer();
        // A plain class literal cannot carry the nested generic type, so the type reference is
        // what lets fastjson build BaseArray of BaseObject of String.
        BaseArray<BaseObject<String>> baseModel = Fast.parseObject(responseString, new ArticlePostTypeReference(this));
        if (baseModel != null && baseModel.ret == 0 && baseModel.data != null && baseModel.data.size() > 0) {
            BaseObject<String> baseModel1 = baseModel.data.get(0);
            // The reply is walked in two levels, outer array first and then its first element, so
            // a null reply, an empty data list or an empty inner string all fall to a failure
            // toast.
            if (baseModel1 != null && baseModel1.ret == 0 && baseModel1.data != null && baseModel1.data.length() > 0) {
                Map<String, String> map = new HashMap<>();
                map.put("success_post", "1");
                ReportHelper.reportToServer("发帖相关", map);
                UiUtils.makeToast(activity, "发布成功！");
                WeexUtils.sendBroadcast(activity, "UGCPostRefresh");
                activity.delDraft();
                // openType 1 navigates to the forum tab at index 1 through the app URL scheme. Any
                // other value simply finishes this screen.
                if (activity.openType == 1) {
                    OpenUrlHelper.openActivityByUrl(activity, "tencent-sportsgames://tab?id=forum&index=1");
                } else {
                    activity.finish();
                }
            } else if (baseModel1 != null && !TextUtils.isEmpty(baseModel1.msg)) {
                UiUtils.makeToast(activity, baseModel1.msg);
            } else {
                UiUtils.makeToast(activity, "发布失败！");
            }
        } else {
            UiUtils.makeToast(activity, "发布失败！");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        if (activity.hasDestroyed()) {
            return;
        }
        super.onFailure(statusCode, headers, responseString, throwable);
        activity.closeProgressLayer();
        UiUtils.makeToast(activity, "发布失败！");
    }

    @Override
    public void onFinish() {
        if (activity.hasDestroyed()) {
            return;
        }
        super.onFinish();
    }
}
