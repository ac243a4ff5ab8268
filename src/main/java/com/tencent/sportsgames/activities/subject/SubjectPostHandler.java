/*
 * Handles the server response for creating or editing a subject. A non-null topicContent on the
 * activity selects edit mode. Edit mode broadcasts UpdateTopicSuccess with the id, background and
 * introduction. Create mode broadcasts PostTopicSuccess, then returns the new model or opens its
 * page. Success reports "success_post" and finishes the activity. Errors show the server message
 * or a fixed toast, and every callback returns first if the activity is destroyed.
 */
package com.tencent.sportsgames.activities.subject;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.model.topic.SubjectModel;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.weex.utils.WeexUtils;

import java.io.Serializable;
import java.util.HashMap;

import org.apache.http.Header;

final class SubjectPostHandler extends MyTextHttpResponseHandler {
    SubjectPostHandler(CreateSubjectActivity activity, String background, String introduction) {
        this.activity = activity;
        this.background = background;
        this.introduction = introduction;
    }

    final String background;
    final String introduction;
    final CreateSubjectActivity activity;

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (activity.hasDestroyed()) {
            return;
        }
        super.onSuccess(statusCode, headers, responseString);

        // The progress layer closes before parsing, so it closes on every non-destroyed success
        // reply.
        activity.closeProgressLayer();
        BaseArray<BaseObject<SubjectModel>> topicArray = Fast.parseObject(responseString, new SubjectListTypeReference(this));
        // A null body, a non-zero ret, null data or an empty array all show "creation failed",
        // even in edit mode.
        if (topicArray == null || topicArray.ret != 0 || topicArray.data == null || topicArray.data.size() <= 0) {
            UiUtils.makeToast(activity, "创建失败！");
            return;
        }

        // Only the first entry of the array is read.
        BaseObject<SubjectModel> topicModelBaseObject = topicArray.data.get(0);
        if (activity.topicContent != null) {
            if (topicModelBaseObject != null && topicModelBaseObject.ret == 0) {
                UiUtils.makeToast(activity, "编辑成功！");
                HashMap<String, Object> params = new HashMap<>();
                // The broadcast carries the existing subject id plus the background and
                // introduction this handler was built with.
                params.put("id", activity.subject.id);
                params.put("background", background);
                params.put("introduction", introduction);
                WeexUtils.sendBroadcast(activity, "UpdateTopicSuccess", params);
                activity.publishReport("success_post", "1");
                activity.finish();
            } else if (topicModelBaseObject != null && !TextUtils.isEmpty(topicModelBaseObject.msg)) {
                UiUtils.makeToast(activity, topicModelBaseObject.msg);
            } else {
                UiUtils.makeToast(activity, "编辑失败，请稍后再试！");
            }
            // Edit mode returns here so the create path below never runs.
            return;
        }

        // Create success also needs non-null data, because its id and name are used below.
        if (topicModelBaseObject != null && topicModelBaseObject.ret == 0 && topicModelBaseObject.data != null) {
            activity.publishReport("success_post", "1");
            WeexUtils.sendBroadcast(activity, "PostTopicSuccess");
            UiUtils.makeToast(activity, "创建成功！");
            // With openType 1 the new model goes back to the caller as RESULT_OK. Any other value
            // opens the subject page by URL.
            if (activity.openType == 1) {
                Intent intent = new Intent();
                intent.putExtra("model", (Serializable) topicModelBaseObject.data);
                activity.setResult(Activity.RESULT_OK, intent);
            } else {
                // The name is URL-encoded. For example, "a b" becomes "a%20b".
                OpenUrlHelper.openActivityByUrl(activity, "tencent-sportsgames://weex?weex_id=46&id=" + topicModelBaseObject.data.id + "&name=" + Uri.encode(topicModelBaseObject.data.name));
            }
            activity.finish();
        } else if (topicModelBaseObject != null && !TextUtils.isEmpty(topicModelBaseObject.msg)) {
            UiUtils.makeToast(activity, topicModelBaseObject.msg);
        } else {
            UiUtils.makeToast(activity, "创建失败！");
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        if (activity.hasDestroyed()) {
            return;
        }
        // A network failure always shows "creation failed", even when editing.
        super.onFailure(statusCode, headers, responseString, throwable);
        activity.closeProgressLayer();
        UiUtils.makeToast(activity, "创建失败！");
    }

    @Override
    public final void onFinish() {
        if (activity.hasDestroyed()) {
            return;
        }
        super.onFinish();
        // isArticlePost is cleared after each request finishes, but not when the activity is
        // destroyed, because of the early return.
        activity.isArticlePost = false;
    }
}
