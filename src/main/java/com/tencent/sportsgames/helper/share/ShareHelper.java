/*
 * Sends share content to QQ, Qzone and WeChat. The QQ link share and the Qzone share, as well as
 * the URL-based WeChat share, hand their arguments to async tasks that load the image first. QQ
 * image shares go straight to the shared Tencent client with a listener that wraps the caller's
 * callback. The WeChat methods build an SDK request with a thumbnail scaled to about 31 KB and
 * send it through a freshly created API object.
 */
package com.tencent.sportsgames.helper.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.ToolUtil;

public class ShareHelper {

    public static void shareToQQ(final Activity act, final String targetTitle, final String targetSummary,
                            final String targetUrl, final String imageUrl,OnShareCallBack onShareCallBack) {
        new QQShareTask(imageUrl,act,targetTitle,targetSummary,targetUrl,onShareCallBack).execute();
    }

    public static void shareToQQPic(final Activity act,final String path,
                                    boolean fromGame,OnShareCallBack onShareCallBack) {
        final String appName = act.getResources().getString(R.string.app_name);

        // 分享图片
        final Bundle args = new Bundle();
        // The bundle keys and the req_type value follow the QQ SDK share format. cflag is 1 when
        // fromGame is true and 2 otherwise.
        args.putString("imageLocalUrl", path);
        args.putString("appName", appName);
        args.putInt("req_type", 5);
        args.putInt("cflag", fromGame ? 1 : 2);
        SportsGamesApplicationLike.mTencent.shareToQQ(act, args, new ShareCallbackListener(onShareCallBack));
    }

    public static void shareToQQZone(Activity act,String title,String des,String url,String imgUrl,OnShareCallBack onShareCallBack) {
        new QZoneShareTask(imgUrl,act,title,des,url,onShareCallBack).execute();
    }

    public static void shareToWx(Context act, boolean toTimeline, Bitmap icon,String url,String title,String des) {

        IWXAPI weixinapi = WXAPIFactory.createWXAPI(act, "YOUR_WECHAT_APP_ID");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = des;
        // scale the thumbnail down to about 31 KB
        int bmpSize = (icon.getRowBytes() * icon.getHeight());
        // Scaling both sides by s scales the pixel bytes by s squared, so the square root brings
        // the byte count to about 31744. For example, a 400x400 ARGB_8888 bitmap has 640000 bytes,
        // giving s ≈ 0.223 and a thumbnail of 89x89. A bitmap already smaller than the target is
        // scaled up.
        double scale = Math.sqrt(31744.0 / (double) bmpSize);
        icon = Bitmap.createScaledBitmap(icon, (int) (icon.getWidth() * scale), (int) (icon.getHeight() * scale), true);
        byte[] imageData = ToolUtil.bmpToByteArray(icon, true);
        msg.thumbData = imageData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // The timestamp suffix gives each request a distinct transaction string.
        req.transaction = "img" + System.currentTimeMillis();
        // In the WeChat SDK, scene 1 posts to the timeline and scene 0 sends to a chat session.
        req.scene = toTimeline ? 1 : 0;
        weixinapi.sendReq(req);
    }
    /**
     * Logs the icon URL, then leaves loading and sending to an async task, so the call returns
     * before anything is shared.
     */
    public static void shareToWx(Context act,boolean toTimeline,String iconUrl,String url,String title,String des) {
        Logger.log("img","=share=wx==0="+iconUrl);
        new BitmapLoadTask(iconUrl,act,toTimeline,url,title,des).execute();
    }

    public static void shareToWx(Context context,Bitmap bitmap,boolean isSendToFriendCircle) {
        IWXAPI weixinapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

        // scale the thumbnail down to about 31 KB
        int bmpSize = (bitmap.getRowBytes() * bitmap.getHeight());
        double scale = Math.sqrt(31744.0 / (double) bmpSize);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale),
                (int) (bitmap.getHeight() * scale), true);

        // The full-size bitmap becomes the shared image. Only the scaled copy goes into thumbData,
        // and the size rule from the first overload applies to that copy.
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        byte[] imageData = ToolUtil.bmpToByteArray(thumbBmp, true);
        msg.thumbData = imageData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = isSendToFriendCircle ? 1 : 0;
        weixinapi.sendReq(req);
    }




}
