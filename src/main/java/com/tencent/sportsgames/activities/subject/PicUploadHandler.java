/*
 * Handles the response to a picture upload. On success it parses the reply, stores the
 * uploaded-picture model on the activity and shows the activity's subjectBitmap as the selected
 * photo. Other outcomes show a failure toast, and the local file is deleted when the request
 * finishes. Each callback returns first if the activity is already destroyed.
 */
package com.tencent.sportsgames.activities.subject;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.model.topic.PicUpModel;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.util.UiUtils;

import java.io.File;

import org.apache.http.Header;

final class PicUploadHandler extends MyTextHttpResponseHandler {

		final CreateSubjectActivity activity;
	final File file;

    PicUploadHandler(CreateSubjectActivity activity, File file) {
		this.activity = activity;
		this.file = file;
	}

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        // A destroyed activity gets no UI updates.
        if (activity.hasDestroyed()) {
            return;
        }
        super.onSuccess(statusCode, headers, responseString);

        BaseObject<PicUpModel> picUpTopicModel = Fast.parseObject(responseString, new PicUpTypeReference(this));
        // The outer result must have ret 0 and data. If not, the method ends with no toast.
        if (picUpTopicModel != null && picUpTopicModel.ret == 0 && picUpTopicModel.data != null) {
            PicUpModel picUpModel = picUpTopicModel.data;
            // The inner result needs ret 0 and a non-empty uuid. Otherwise the toast says the
            // upload failed and asks the user to try later.
            if (picUpModel.ret == 0 && !TextUtils.isEmpty(picUpModel.uuid)) {
                activity.successPicUpModel = picUpModel;
                activity.setPhotoSelected(new BitmapDrawable(activity.subjectBitmap));
            } else {
                UiUtils.makeToast(activity, "图片上传失败，请稍后再试～");
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        if (activity.hasDestroyed()) {
            return;
        }
        UiUtils.makeToast(activity, "图片上传失败，请稍后再试～");
    }

    @Override
    public final void onFinish() {
        if (activity.hasDestroyed()) {
            return;
        }
        // The upload file is deleted only on this path. A destroyed activity returns before this
        // point, so the file stays.
        if (file.exists()) {
            file.delete();
        }
        super.onFinish();
    }
}
