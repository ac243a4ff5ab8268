/*
 * Parses the reply to the app-config request into a nested BaseArray and requires ret 0 and
 * non-empty data at both levels. It then takes the first map of the first inner array as the
 * owner's mAllGameChannels. It reports that map to the callback with isCache false and caches it
 * under GameDataHandler.GAME_DATA for the owner's cacheTime. Any other outcome reports onFail, and
 * onFinish is forwarded.
 */
package com.tencent.sportsgames.module.data;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import java.util.HashMap;

import org.apache.http.Header;

final class GameDataResponseHandler extends MyTextHttpResponseHandler {
    GameDataHandler owner;
    private GameDataHandler.CallBack mCallBack;
    GameDataResponseHandler(GameDataHandler  owner, GameDataHandler.CallBack callBack){
         this.owner = owner;
         this.mCallBack = callBack;
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);

        BaseArray<BaseArray<HashMap<String,String>>> result = Fast.parseObject(responseString, new GameDataTypeReference(this));
        if(result == null || result.ret != 0 ||
                result.data == null || result.data.size()<=0){
            if(mCallBack != null){
                mCallBack.onFail();
            }
            return;
        }
        // Only the first inner array is read, and from it only the first map; further entries are
        // dropped.
        BaseArray<HashMap<String,String>> data = result.data.get(0);
        if(data == null || data.ret != 0
                || data.data == null || data.data.size()<=0){
            if(mCallBack != null){
                mCallBack.onFail();
            }
            return;
        }

        // Assigns the parsed map itself, so the callback receives the owner's field and not a
        // copy.
        owner.mAllGameChannels = data.data.get(0);
        if(mCallBack != null){
            mCallBack.onSuccess(owner.mAllGameChannels,false);
        }
        // Caching happens after the callback, so an exception thrown from onSuccess would skip
        // this write.
        CacheDiskUtils.getInstance().put(
                GameDataHandler.GAME_DATA,
                owner.mAllGameChannels,owner.cacheTime);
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
