/*
 * Records the result of one picture upload in the activity's shared picMap, keyed by local path,
 * and decides when the post may go ahead. A successful picture ends as "success" with the server
 * uuid and is also put into successPicMap; any other outcome is marked "fail". onFinish waits
 * while any entry is still "sending". After that it deletes this handler's file if the file sits
 * in the cache dir, then either shows an error or calls articlePost, whose reply
 * ArticlePostHandler handles.
 */
package com.tencent.sportsgames.activities.topic;

import android.text.TextUtils;

import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.model.topic.PicModel;
import com.tencent.sportsgames.model.topic.PicUpModel;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.util.UiUtils;

import java.io.File;

import org.apache.http.Header;

final class PicUploadHandler extends MyTextHttpResponseHandler {
    final PublishPicActivity activity;
    final String picPath;
    final File picFile;

    PicUploadHandler(PublishPicActivity activity, String picPath, File picFile) {
        this.activity = activity;
        this.picPath = picPath;
        this.picFile = picFile;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (activity.hasDestroyed()) {
            return;
        }
        super.onSuccess(statusCode, headers, responseString);

        BaseObject<PicUpModel> baseModel = Fast.parseObject(responseString, new PicUpTypeReference(this));
        // An unparsable response or a nonzero outer ret marks the picture as failed, like an inner failure.
        if (baseModel != null && baseModel.ret == 0 && baseModel.data != null) {
            PicUpModel pic = baseModel.data;
            // Success needs the outer ret at 0, the inner ret at 0 and a non-empty uuid. For
            // example, an inner ret of 0 with an empty uuid falls through to the failure path.
            if (pic.ret == 0 && !TextUtils.isEmpty(pic.uuid)) {
                // An existing entry is updated in place, so picMap and successPicMap hold the same
                // PicModel object.
                if (activity.picMap.containsKey(picPath)) {
                    PicModel picModel = activity.picMap.get(picPath);
                    picModel.uuid = pic.uuid;
                    picModel.state = "success";
                    activity.successPicMap.put(picPath, picModel);
                    return;
                }
                // If no entry exists yet, one is created so the picture is still tracked in both
                // maps.
                PicModel picModel = new PicModel();
                picModel.uuid = pic.uuid;
                picModel.state = "success";
                activity.picMap.put(picPath, picModel);
                activity.successPicMap.put(picPath, picModel);
                return;
            }
        }
        // A failure does not downgrade a picture already marked "success".
        if (activity.picMap.containsKey(picPath)) {
            PicModel picModel = activity.picMap.get(picPath);
            if (!"success".equals(picModel.state)) {
                picModel.state = "fail";
            }
            return;
        }
        // A failure with no prior entry adds a "fail" entry, which onFinish then sees through
        // containState.
        PicModel picModel = new PicModel();
        picModel.state = "fail";
        activity.picMap.put(picPath, picModel);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        if (activity.hasDestroyed()) {
            return;
        }
        super.onFailure(statusCode, headers, responseString, throwable);
        // A transport failure sets "fail" even on an entry that already reads "success". The
        // reply-failure path in onSuccess does not do this.
        if (activity.picMap.containsKey(picPath)) {
            PicModel picModel = activity.picMap.get(picPath);
            picModel.state = "fail";
            return;
        }
        PicModel picModel = new PicModel();
        picModel.state = "fail";
        activity.picMap.put(picPath, picModel);
    }

    @Override
    public void onFinish() {
        if (activity.hasDestroyed()) {
            return;
        }
        super.onFinish();
        // While another picture is still uploading, the decision is left to a later onFinish.
        if (activity.containState("sending")) {
            return;
        }
        // Only files under the app cache dir are deleted; files elsewhere are kept.
        if (picFile.exists() && picFile.getAbsolutePath().startsWith(activity.getCacheDir().getAbsolutePath())) {
            picFile.delete();
        }
        // A single failed picture blocks the whole post. When there are no failures, the article
        // is sent.
        if (activity.containState("fail")) {
            activity.closeProgressLayer();
            UiUtils.makeToast(activity, "上传图片失败，请重试！");
        } else {
            activity.articlePost();
        }
    }
}
