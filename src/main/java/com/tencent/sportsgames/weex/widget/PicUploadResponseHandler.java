/*
 * Handles the HTTP result of one picture upload, identified by picKey. The outcome is recorded in
 * the dialog's picMap as a PicModel whose state is "success" or "fail"; successful entries are
 * also put in successPicMap. When the request finishes, nothing more happens while any picture is
 * still "sending". Otherwise this request's file is deleted if it lies in the cache dir and the
 * progress layer is closed. Then either a failure toast is shown or checkComment runs.
 */
package com.tencent.sportsgames.weex.widget;

import android.text.TextUtils;

import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.model.topic.PicModel;
import com.tencent.sportsgames.model.topic.PicUpModel;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.util.UiUtils;

import java.io.File;

import org.apache.http.Header;

final class PicUploadResponseHandler extends MyTextHttpResponseHandler {

    final ArticleCommentDialog dialog;
    final String picKey;
    final File file;

    PicUploadResponseHandler(ArticleCommentDialog dialog, String picKey, File file) {
        super();
        this.dialog = dialog;
        this.picKey = picKey;
        this.file = file;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        // The type reference supplies the full generic type, so info.data comes back as a
        // PicUpModel rather than a generic map.
        BaseObject<PicUpModel> info = Fast.parseObject(responseString,
                new PicUpTypeReference(this));

        // Success requires the outer ret and data.ret to both be 0 and a non-empty uuid. A
        // response failing this outer test (unparsed, nonzero ret or no data) leaves picMap
        // untouched, so the entry keeps whatever state it had before.
        if (info != null && info.ret == 0 && info.data != null) {
            PicUpModel data = info.data;
            if (data.ret == 0 && !TextUtils.isEmpty(data.uuid)) {
                // An existing entry is updated in place and the same object is put in
                // successPicMap, so both maps share one PicModel per key.
                if (this.dialog.picMap.containsKey(picKey)) {
                    PicModel sended = this.dialog.picMap.get(picKey);
                    sended.uuid = data.uuid;
                    sended.state = "success";
                    this.dialog.successPicMap.put(picKey, sended);
                } else {
                    PicModel sended = new PicModel();
                    sended.uuid = data.uuid;
                    sended.state = "success";
                    this.dialog.picMap.put(picKey, sended);
                    this.dialog.successPicMap.put(picKey, sended);
                }
            } else if (this.dialog.picMap.containsKey(picKey)) {
                PicModel sended = this.dialog.picMap.get(picKey);
                // A "success" already recorded for this key is kept, so a later failed response
                // cannot downgrade it.
                if (!"success".equals(sended.state)) {
                    sended.state = "fail";
                }
            } else {
                PicModel sended = new PicModel();
                sended.state = "fail";
                this.dialog.picMap.put(picKey, sended);
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString,
                          Throwable throwable) {

        // Without a context neither super.onFailure runs nor is the failure recorded in picMap.
        if (this.dialog.context == null) {
            return;
        }

        super.onFailure(statusCode, headers, responseString, throwable);

        // Unlike onSuccess, this sets "fail" even over an earlier "success" for the same key.
        if (this.dialog.picMap.containsKey(picKey)) {
            this.dialog.picMap.get(picKey).state = "fail";
        } else {
            PicModel sended = new PicModel();
            sended.state = "fail";
            this.dialog.picMap.put(picKey, sended);
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();

        // While any upload is still sending, this request's file is kept and the progress layer
        // stays open. Only the request that finds no entry sending deletes its file and moves on.
        if (this.dialog.containState("sending")) {
            return;
        }

        // Only files under the app's cache dir are deleted, so a picture stored elsewhere is left
        // in place.
        if (this.file.exists() && this.file.getAbsolutePath()
                .startsWith(this.dialog.context.getCacheDir().getAbsolutePath())) {
            this.file.delete();
        }

        // A single failed entry blocks the comment: the progress layer is closed and the toast
        // asks the user to retry, without calling checkComment.
        if (this.dialog.containState("fail")) {
            ((BaseActivity) this.dialog.context).closeProgressLayer();
            UiUtils.makeToast(this.dialog.context, "上传图片失败，请重试！");
            return;
        }

        ((BaseActivity) this.dialog.context).closeProgressLayer();
        // Reached only when no entry is sending or failed, so checkComment runs after all recorded
        // uploads have succeeded.
        dialog.checkComment();
    }
}
