/*
 * Validates the publish form, then gathers every image referenced in the editor markup before
 * posting. Remote images count as uploaded at once, and local ones are either reused from earlier
 * successful uploads or sent through picUp. The article is posted here only when nothing is left
 * sending; otherwise PicUploadResponseHandler.onFinish posts after the last upload. picMap and
 * picList are rebuilt on each click, while successPicMap persists across clicks.
 */
package com.tencent.sportsgames.activities.topic;

import android.text.TextUtils;
import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.model.topic.PicModel;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PublishClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart ON_CLICK_PART;
    final PublishActivity activity;

    static {
        // Builds the static join point that describes this onClick, so the RejectClickAspect
        // advice has a signature to log against.
        Factory factory = new Factory("PublishActivity.java", PublishClickListener.class);
        ON_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.topic.PublishActivity$20",
                        "android.view.View", "v", "", "void"), 714);
    }

    PublishClickListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // woven RejectClickAspect advice: log the click and ignore repeated clicks
        JoinPoint joinPoint = Factory.makeJP(ON_CLICK_PART, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");

        // A tap that UiUtils.isDoubleClick flags is ignored, which keeps a fast second tap from
        // starting a second publish round.
        if (!UiUtils.isDoubleClick()) {
            activity.closeImm();
            activity.publishReport("click_postButton", "1");

            BeaconHelper.reportUserAction("click_post_article");

            // A circle (channel) must be chosen before anything else is checked.
            if (activity.channel == null) {
                UiUtils.makeToast(activity, "请选择要发布的圈子");
                return;
            }

            String title = activity.editTitle.getText().toString();

            if (TextUtils.isEmpty(title)) {
                UiUtils.makeToast(activity, "标题不能为空");
                return;
            }

            // Length is counted in UTF-16 chars: a 4-character title is rejected, while 5 through
            // 50 pass.
            if (title.length() < 5 || title.length() > 50) {
                UiUtils.makeToast(activity, "标题须在 5-50 字之间");
                return;
            }

            String src = activity.getSrc();
            String text = activity.getText();
            Logger.log("publish", "src = " + src);
            Logger.log("publish", "text = " + text);
            // src is the content with markup and is used for image extraction below; text is the
            // part checked for 5 to 2000 characters.
            if (TextUtils.isEmpty(src)) {
                UiUtils.makeToast(activity, "内容不能为空");
                return;
            }
            if (text.length() < 5 || text.length() > 2000) {
                UiUtils.makeToast(activity, "内容须在 5-2000 字之间");
                return;
            }

            activity.showProgressLayer("文章发布中……", false);
            activity.isArticlePost = false;

            activity.picMap.clear();
            activity.picList.clear();

            // The non-greedy group captures each img src value, for example <img
            // src="/sdcard/a.jpg"> gives /sdcard/a.jpg.
            Pattern pattern = Pattern.compile("<img src=\"([\\s\\S]*?)\">");
            Matcher matcher = pattern.matcher(src);
            while (matcher.find()) {
                String picPath = matcher.group(1);
                activity.picList.add(picPath);
                // Paths starting with http are already hosted, so the uuid is the URL with the
                // fixed host prefix stripped and no upload is made.
                if (picPath.startsWith("http")) {
                    PicModel picModel = new PicModel();
                    picModel.state = "success";
                    picModel.uuid = picPath.replace("https://pics.example/UGC/","");
                    activity.picMap.put(picPath, picModel);
                } else {
                    // When the same local image appears twice in one post, the first occurrence
                    // starts the upload and later ones skip it.
                    if (activity.picMap.containsKey(picPath)) {
                        continue;
                    }
                    if (activity.successPicMap.containsKey(picPath)) {
                        activity.picMap.put(picPath, activity.successPicMap.get(picPath));
                        continue;
                    }
                    PicModel picModel = new PicModel();
                    picModel.state = "sending";
                    activity.picMap.put(picPath, picModel);
                    activity.picUp(picPath);
                }
            }
            // Uploads are still pending, so the last upload handler finishes the flow.
            if (activity.containState("sending")) {
                return;
            }
            if (activity.containState("fail")) {
                activity.closeProgressLayer();
                UiUtils.makeToast(activity, "上传图片失败，请重试！");
            } else {
                activity.articlePost();
            }
        }

    }
}
