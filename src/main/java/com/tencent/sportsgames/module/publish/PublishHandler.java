/*
 * Resolves a cover picture URL for a video and reports it through CallBack. A video of TX_TYPE
 * gets a URL built locally from a template and its vid. Any other type with no bilibiliPicUrl gets
 * an empty string. Only the remaining case fetches bilibiliPicUrl over HTTP, leaving the answer to
 * VideoCoverResponseHandler.
 */
package com.tencent.sportsgames.module.publish;

import android.text.TextUtils;

import com.tencent.sportsgames.helper.url.UrlHelper;
import com.tencent.sportsgames.model.publish.VideoModel;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;

public class PublishHandler {
    private static volatile PublishHandler instance = null;

    public static PublishHandler getInstance(){
        if(instance == null){
            synchronized (PublishHandler.class){
                if(instance == null){
                    instance = new PublishHandler();
                }
            }
        }

        return instance;
    }

    private PublishHandler(){};

    public void requestPicUrl(VideoModel vm, final CallBack callBack){

        // vm.type must not be null, since equals is called on it. The two local paths call
        // onSuccess and then onFinish on the caller's thread before returning.
        if(vm.type.equals(VideoModel.TX_TYPE)){
            String url = UrlHelper.txPicUrl;
            url = TextUtils.isEmpty(url)?"":String.format(url, vm.vid);
            if(callBack!=null) {
                callBack.onSuccess(url);
                callBack.onFinish();
            }

            return;
        }

        if(TextUtils.isEmpty(vm.bilibiliPicUrl)) {
            if(callBack!=null) {
                callBack.onSuccess("");
                callBack.onFinish();
            }
            return;
        }

        MyHttpHandler.getInstance().get(vm.bilibiliPicUrl,new RequestParams(),new VideoCoverResponseHandler(this,callBack));
    }


    public interface CallBack{
        void onSuccess(String url);
        void onFail();
        void onFinish();
    }

}
