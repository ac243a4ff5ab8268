/*
 * Handles the entrance-status reply. It parses the text with fastjson, requires ret 0 and
 * non-empty data at both levels, and stores the first map of the first inner array as the owner's
 * mAllEntrance. It also writes that map to the per-account disk cache for the owner's cacheTime.
 * Invalid replies and transport failures are dropped without notice, since this handler has no
 * callback.
 */
package com.tencent.sportsgames.module.entrance;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.tencent.sportsgames.helper.cache.CacheHelper;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import java.util.HashMap;

import org.apache.http.Header;

final class EntranceResponseHandler extends MyTextHttpResponseHandler {
    EntranceHandler owner;
    EntranceResponseHandler(EntranceHandler owner){
         this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);

        BaseArray<BaseArray<HashMap<String,String>>> result = Fast.parseObject(responseString, new EntranceTypeReference(this));
        if(result == null || result.ret != 0 ||
                result.data == null || result.data.size()<=0){

            // Returns without writing, so any previously cached map stays in place.
            return;
        }
        BaseArray<HashMap<String,String>> data = result.data.get(0);
        if(data == null || data.ret != 0
                || data.data == null || data.data.size()<=0){

            return;
        }

        owner.mAllEntrance = data.data.get(0);
        // The key is computed when the reply arrives, so it uses whatever
        // CacheHelper.getAccountCacheKey returns at that moment. This can differ from the key in
        // use when the request was sent.
        CacheDiskUtils.getInstance().put(
                CacheHelper.getAccountCacheKey(EntranceHandler.ENTRANCE_DATA),
                owner.mAllEntrance,owner.cacheTime);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Adds nothing to the base behaviour; a failed request leaves the cache as it was.
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
