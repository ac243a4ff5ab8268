/*
 * Handles the HTTP reply for game member data. On success it parses the body into a nested array
 * and takes the first inner list. It replaces the contents of the member list held on the shared
 * GameAccountHandler with that list, then writes the list to the account cache. Failure and finish
 * only defer to the base handler.
 */
package com.tencent.sportsgames.module.account;

import com.tencent.sportsgames.helper.cache.CacheHelper;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.member.GameMemberModel;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

final class GameMemberResponseHandler extends MyTextHttpResponseHandler {
    final GameAccountHandler gameAccountHandler;

    GameMemberResponseHandler(GameAccountHandler handler) {
        super();
        this.gameAccountHandler = handler;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);

        BaseArray<BaseArray<GameMemberModel>> vo = Fast.parseObject(responseString, new GameMemberListType(this));

        // Only the first outer entry is used. A null or empty outer or inner list leaves the
        // existing member list and cache untouched.
        if (vo != null && vo.data != null && vo.data.size() > 0) {
            BaseArray<GameMemberModel> lists = vo.data.get(0);
            if (lists != null && lists.data != null && lists.data.size() > 0) {
                if (this.gameAccountHandler.member == null) {
                    this.gameAccountHandler.member = new ArrayList<GameMemberModel>();
                }
                // Clearing before addAll replaces the contents instead of appending, so a repeated
                // reply does not duplicate entries. The same list object is kept, so anything
                // holding it sees the new contents.
                this.gameAccountHandler.member.clear();
                this.gameAccountHandler.member.addAll(lists.data);
                CacheHelper.putAccountCache(CacheHelper.getAccountCacheKey(GameAccountHandler.GAME_ACCOUNT_KEY), this.gameAccountHandler.member);
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }
}
