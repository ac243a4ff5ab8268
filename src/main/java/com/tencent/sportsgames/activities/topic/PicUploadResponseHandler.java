/*
 * Records the outcome of one image upload under picKey in the activity's picMap, and puts each
 * success in successPicMap as well so later publish attempts can reuse it. Each upload gets its
 * own handler, and onFinish moves on only when no entry is still marked sending. At that point it
 * removes the upload file if it lives in the app cache, then posts the article or shows a failure
 * toast. The progress layer therefore stays up until the last pending upload completes.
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

final class PicUploadResponseHandler extends MyTextHttpResponseHandler {
    final String picKey;
    final File picFile;
    final PublishActivity activity;

    PicUploadResponseHandler(PublishActivity activity, String picKey, File picFile) {
        this.activity = activity;
        this.picKey = picKey;
        this.picFile = picFile;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        // Every callback returns first if the activity has been destroyed, before touching its
        // maps or UI.
        if (activity.hasDestroyed()) {
            return;
        }
        super.onSuccess(statusCode, headers, responseString);
        BaseObject<PicUpModel> baseObject = Fast.parseObject(responseString, new PicUploadTypeReference(this));
        // A missing reply or a non-zero outer ret is treated the same as a failed upload.
        PicUpModel picUpModel = baseObject != null && baseObject.ret == 0 ? baseObject.data : null;
        if (picUpModel != null && picUpModel.ret == 0 && !TextUtils.isEmpty(picUpModel.uuid)) {
            if (activity.picMap.containsKey(picKey)) {
                PicModel picModel = activity.picMap.get(picKey);
                picModel.uuid = picUpModel.uuid;
                picModel.state = "success";
                activity.successPicMap.put(picKey, picModel);
            } else {
                PicModel picModel = new PicModel();
                picModel.uuid = picUpModel.uuid;
                picModel.state = "success";
                activity.picMap.put(picKey, picModel);
                activity.successPicMap.put(picKey, picModel);
            }
        } else {
            if (activity.picMap.containsKey(picKey)) {
                PicModel picModel = activity.picMap.get(picKey);
                // A bad reply never downgrades an entry already marked success, for example one
                // reused from an earlier attempt.
                if (!"success".equals(picModel.state)) {
                    picModel.state = "fail";
                }
            } else {
                PicModel picModel = new PicModel();
                picModel.state = "fail";
                activity.picMap.put(picKey, picModel);
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        if (activity.hasDestroyed()) {
            return;
        }
        super.onFailure(statusCode, headers, responseString, throwable);
        // Unlike the bad-reply branch above, a transport failure marks the entry fail even if it
        // was success.
        if (activity.picMap.containsKey(picKey)) {
            PicModel picModel = activity.picMap.get(picKey);
            picModel.state = "fail";
        } else {
            PicModel picModel = new PicModel();
            picModel.state = "fail";
            activity.picMap.put(picKey, picModel);
        }
    }

    @Override
    public final void onFinish() {
        if (activity.hasDestroyed()) {
            return;
        }
        super.onFinish();
        // Other uploads are still pending, and their handlers make the final decision.
        if (activity.containState("sending")) {
            return;
        }
        if (picFile.exists() && picFile.getAbsolutePath().startsWith(activity.getCacheDir().getAbsolutePath())) {
            picFile.delete();
        }
        if (activity.containState("fail")) {
            activity.closeProgressLayer();
            // The toast asks the user to retry the image upload, and the progress layer is closed
            // first so the form is usable again.
            UiUtils.makeToast(activity, "上传图片失败，请重试！");
        } else {
            activity.articlePost();
        }
    }

}
