/*
 * Handles the server reply for the channel-type list. It parses the text body with fastjson into a
 * nested BaseArray and requires ret 0 and non-empty data on both the outer and the first inner
 * envelope. It then refills the owner's mTypeChannels, reports the list to the callback as fresh
 * (isCache false) and writes it to the disk cache under ChannelHandler.TYPE_CHANNEL_KEY. A failed
 * check or a transport failure reports onFail instead, and onFinish is passed through to the
 * callback.
 */
package com.tencent.sportsgames.module.channel;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.discovery.ChannelTypeModel;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.util.Logger;

import org.apache.http.Header;

final class ChannelListHandler extends MyTextHttpResponseHandler {
    ChannelHandler owner;
    private ChannelHandler.TypeCallBack mCallBack;
    ChannelListHandler(ChannelHandler owner, ChannelHandler.TypeCallBack callBack){
         this.owner = owner;
         this.mCallBack = callBack;
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);

        BaseArray<BaseArray<ChannelTypeModel>> result = Fast.parseObject(responseString, new ChannelTypeReference(this));
        // A failing outer envelope calls onFail and returns before mTypeChannels is touched, so
        // the owner keeps its previous list.
        if(result == null || result.ret != 0 ||
                result.data == null || result.data.size()<=0){
            if(mCallBack != null){
                mCallBack.onFail();
            }
            return;
        }
        // Only the first inner array is read; any later elements of result.data are ignored.
        BaseArray<ChannelTypeModel> data = result.data.get(0);
        if(data == null || data.ret != 0
                || data.data == null || data.data.size()<=0){
            if(mCallBack != null){
                mCallBack.onFail();
            }
            return;
        }

        Logger.log("11111","数据校验成功");
        // Clears and refills the existing list instead of reassigning it, so any code holding a
        // reference to the owner's list sees the new contents.
        owner.mTypeChannels.clear();
        owner.mTypeChannels.addAll(data.data);
        Logger.log("11111","频道获取成功"+owner.mTypeChannels.toString());
        if(mCallBack != null){
            mCallBack.onSuccess(owner.mTypeChannels,false);
        }
        // The cache is written after the callback and with no save time, unlike the game-data and
        // entrance handlers, which pass a two-hour cacheTime.
        CacheDiskUtils.getInstance().put(ChannelHandler.TYPE_CHANNEL_KEY,
                owner.mTypeChannels);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        if(mCallBack != null){
            mCallBack.onFail();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if(mCallBack != null){
            mCallBack.onFinish();
        }
    }
}
