/*
 * Validates and submits a post when the publish button is pressed. It reports the click, closes
 * the keyboard, and checks in order that a channel is chosen, the title has 5 to 50 characters,
 * the content is not empty and its text has 5 to 2000 characters, and there are at most 9
 * pictures. It then rebuilds picList and picMap from picData, reusing uploads that already
 * succeeded and starting uploads for new local pictures. articlePost is called only when no
 * picture is still sending and none has failed.
 */
package com.tencent.sportsgames.activities.topic;

import android.text.TextUtils;
import android.view.View;

import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.model.topic.PicModel;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import java.util.HashMap;

class PostClickListener implements View.OnClickListener {
    final PublishPicActivity activity;
    PostClickListener(PublishPicActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        if(UiUtils.isDoubleClick()){
            return;
        }
        activity.closeImm();
        HashMap<String, String> args = new HashMap<>();
        args.put("click_postButton", "1");
        // The click is reported before validation, so attempts that fail validation are counted
        // too.
        ReportHelper.reportToServer("发帖相关", args);

        if(activity.channel == null) {
            UiUtils.makeToast(activity, "请选择要发布的圈子");
            return;
        }
        String strTitle = activity.editTitle.getText().toString();
        if (TextUtils.isEmpty(strTitle)) {
            UiUtils.makeToast(activity, "标题不能为空");
            return;
        } else if (strTitle.length() < 5
                || strTitle.length() > 50) {
            UiUtils.makeToast(activity,
                    "标题须在 5-50 字之间");
            return;
        }

        String strSrc = activity.getSrc();
        String strText = activity.getText();

        Logger.log("publish", "src = " + strSrc);
        Logger.log("publish", "text = " + strText);

        // Emptiness is checked on the source from getSrc, while the length limits apply to the
        // plain text from getText.
        if (TextUtils.isEmpty(strSrc)) {
            UiUtils.makeToast(activity, "内容不能为空");
            return;
        } else if (strText.length() < 5
                || strText.length() > 2000) {
            UiUtils.makeToast(activity,
                    "内容须在 5-2000 字之间");
            return;
        }

        // The progress layer is shown before the picture-count check, so that branch has to close
        // it again.
        activity.showProgressLayer("文章发布中……", false);
        // 如果是发送图片内容，先将图片发送到服务器
        if(activity.picData.size() > 9) {
            activity.closeProgressLayer();
            UiUtils.makeToast(activity, "图片不能超过9张哦");
            return;
        }
        activity.isArticlePost = false;
        // 初始化 PicMap 和PicList
        activity.picMap.clear();
        activity.picList.clear();

        // picList keeps every entry in its original order, duplicates and remote ones included.
        // picMap gets one key per distinct local path. For example, picData of a path containing
        // http plus "/x.jpg" twice gives three picList entries, one picMap key and a single
        // upload.
        for (int i = 0; i < activity.picData.size(); i++) {

            String picUrl = activity.picData.get(i);
            activity.picList.add(picUrl);
            // Paths containing "http" count as already on the server and are never uploaded.
            if (picUrl.contains("http") || activity.picMap.containsKey(picUrl)) {
                continue;
            }
            // A picture uploaded successfully in an earlier attempt is reused from successPicMap
            // instead of being sent again.
            if(activity.successPicMap.containsKey(picUrl)) {
                activity.picMap.put(picUrl, activity.successPicMap.get(picUrl));
            } else {
                PicModel model = new PicModel();
                model.state = "sending";
                activity.picMap.put(picUrl, model);
                activity.picUp(picUrl);
            }
        }
        //表示上面有上传的
        if(activity.containState("sending")) {
            return;
        }
        // One failed picture blocks the whole post, and the user has to press the button again.
        if(activity.containState("fail")) {
            activity.closeProgressLayer();
            UiUtils.makeToast(activity,"上传图片失败，请重试！");
            return;
        }
        /*没有还在上传的图片的图片*/
        activity.articlePost();

    }
}
