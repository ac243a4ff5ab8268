/*
 * Handles the HTTP reply for platform member data and reports to an optional CallBack. On success
 * it parses a nested array and takes the first inner list. It rebuilds the shared
 * PlatMemberHandler map, keyed "1" or "2" by the account type AccountHandler gives for each
 * entry's openid. It then saves the chief account's game account, notifies the callback and caches
 * the map. A network failure reports onFail, and onFinish is forwarded after either outcome.
 */
package com.tencent.sportsgames.module.account;

import com.tencent.sportsgames.helper.cache.CacheHelper;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.member.PlatMemberModel;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import java.util.HashMap;

import org.apache.http.Header;

final class PlatMemberResponseHandler extends MyTextHttpResponseHandler {
    final PlatMemberHandler platMemberHandler;
    final PlatMemberHandler.CallBack callBack;

    PlatMemberResponseHandler(PlatMemberHandler handler, PlatMemberHandler.CallBack arg) {
        super();
        this.platMemberHandler = handler;
        this.callBack = arg;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);

        BaseArray<BaseArray<PlatMemberModel>> vo = Fast.parseObject(responseString, new PlatMemberListType(this));

        // A null or empty outer list reports onFail. A present outer list whose first inner list
        // is null or empty reports neither success nor fail, so only onFinish follows.
        if (vo != null && vo.data != null && vo.data.size() > 0) {
            BaseArray<PlatMemberModel> lists = vo.data.get(0);
            if (lists != null && lists.data != null && lists.data.size() > 0) {
                if (this.platMemberHandler.member == null) {
                    this.platMemberHandler.member = new HashMap<String, PlatMemberModel>();
                }
                this.platMemberHandler.member.clear();
                // Entries of the same type share a key, so with two type-1 entries the map keeps
                // the later one. The major account and isInternal likewise end up taken from the
                // last entry.
                for (int j = 0; j < lists.data.size(); j++) {
                    platMemberHandler.setMajorAccount(lists.data.get(j).majorOpenid);
                    if (1 == AccountHandler.getInstance().getAccountType(lists.data.get(j).openid)) {
                        this.platMemberHandler.member.put("1", lists.data.get(j));
                    } else {
                        this.platMemberHandler.member.put("2", lists.data.get(j));
                    }
                    platMemberHandler.isInternal = (lists.data.get(j).isInternal == 1)?true:false;
                }

                // The saved account is the QQ account when the chief type is TYPE_QQ and the
                // WeChat account otherwise, tagged "qc" or "wx".
                if (AccountHandler.getInstance().getChiefAccountType() == AccountHandler.TYPE_QQ) {
                    GameAccountHandler.getInstance().dbSaveGameAccount(AccountHandler.getInstance().getQQAccount(), "qc");
                } else {
                    GameAccountHandler.getInstance().dbSaveGameAccount(AccountHandler.getInstance().getWxAccount(), "wx");
                }

                // The callback receives the live map held by PlatMemberHandler, and only
                // afterwards is that map written to the cache.
                if (callBack != null) {
                    callBack.onSuccess(platMemberHandler.member);
                }
                CacheHelper.putAccountCache(CacheHelper.getOnlyAccountCacheKey("plat"), this.platMemberHandler.member);
            }
        } else {
            if (callBack != null) {
                callBack.onFail();
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        if (callBack != null) {
            callBack.onFail();
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        if (callBack != null) {
            callBack.onFinish();
        }
    }
}
