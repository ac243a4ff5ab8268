/*
 * Handles the server reply to an article submit. The reply is parsed as a list, and only its first
 * element decides the outcome. The activity works in edit mode when pageContent is set and in
 * new-post mode otherwise. On success it broadcasts a refresh event to Weex pages and leaves the
 * screen; on failure it prefers the server's msg over a generic toast. The progress layer is
 * closed on every reply that reaches a live activity.
 */
package com.tencent.sportsgames.activities.topic;

import android.text.TextUtils;

import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.weex.utils.WeexUtils;

import java.util.HashMap;

import org.apache.http.Header;

final class PublishResponseHandler extends MyTextHttpResponseHandler {
    final String pic;
    final String title;
    final String summary;
    final String tagId;
    final String topics;
    final PublishActivity activity;

    /**
     * The constructor captures the submitted values so the edit broadcast can carry exactly what
     * was sent.
     */
    PublishResponseHandler(PublishActivity activity, String title, String summary, String pic, String tagId, String topics) {
        this.activity = activity;
        this.title = title;
        this.summary = summary;
        this.pic = pic;
        this.tagId = tagId;
        this.topics = topics;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (activity.hasDestroyed()) {
            return;
        }
        super.onSuccess(statusCode, headers, responseString);
        // The progress layer is closed before any branch, so every outcome below starts with it
        // hidden.
        activity.closeProgressLayer();
        BaseArray<BaseObject<String>> baseArray = Fast.parseObject(responseString, new PublishResponseTypeReference(this));
        // An unparseable reply, a non-zero outer ret or an empty data list all fall through to the
        // generic failure toast.
        if (baseArray != null && baseArray.ret == 0 && baseArray.data != null && baseArray.data.size() > 0) {
            BaseObject<String> baseObject = baseArray.data.get(0);
            if (activity.pageContent != null) {
                // Edit mode counts ret == 0 as success even without data, unlike new-post mode,
                // which also needs a non-empty data string.
                if (baseObject != null && baseObject.ret == 0) {
                    UiUtils.makeToast(activity, "编辑成功！");
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("id", activity.pageContent.get("id"));
                    params.put("title", title);
                    params.put("summary", summary);
                    params.put("pic", pic);
                    params.put("tagID", tagId);
                    // Topics are sent as the activity's subjectList, while new-post mode sends the
                    // topics string split on commas.
                    params.put("topics", activity.subjectList);
                    WeexUtils.sendBroadcast(activity, "UGCEditRefresh", params);
                    activity.publishReport("success_post", "1");
                    activity.finish();
                } else if (baseObject != null && !TextUtils.isEmpty(baseObject.msg)) {
                    UiUtils.makeToast(activity, baseObject.msg);
                } else {
                    UiUtils.makeToast(activity, "编辑失败，请稍后再试！");
                }
            } else {
                if (baseObject != null && baseObject.ret == 0 && baseObject.data != null && baseObject.data.length() > 0) {
                    activity.publishReport("success_post", "1");
                    UiUtils.makeToast(activity, "发布成功！");
                    HashMap<String, Object> params = new HashMap<>();
                    // For example, topics "12,34" becomes ["12", "34"].
                    String[] tt = topics.split(",");
                    params.put("topics", tt);
                    WeexUtils.sendBroadcast(activity, "UGCPostRefresh", params);
                    // The draft is deleted only after a confirmed new post, so a failed post keeps
                    // it.
                    activity.delDraft();
                    // openType 1 switches to the forum tab through OpenUrlHelper instead of
                    // finishing this activity.
                    if (activity.openType == 1) {
                        OpenUrlHelper.openActivityByUrl(activity, "tencent-sportsgames://tab?id=forum&index=1");
                    } else {
                        activity.finish();
                    }
                } else if (baseObject != null && !TextUtils.isEmpty(baseObject.msg)) {
                    UiUtils.makeToast(activity, baseObject.msg);
                } else {
                    UiUtils.makeToast(activity, "发布失败！");
                }
            }
        } else {
            UiUtils.makeToast(activity, "发布失败！");
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        if (activity.hasDestroyed()) {
            return;
        }
        super.onFailure(statusCode, headers, responseString, throwable);
        activity.closeProgressLayer();
        UiUtils.makeToast(activity, "发布失败！");
    }

    @Override
    public final void onFinish() {
        if (activity.hasDestroyed()) {
            return;
        }
        super.onFinish();
    }

}
