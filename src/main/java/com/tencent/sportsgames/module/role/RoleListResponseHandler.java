/*
 * Handles the GetBindRole response and rebuilds GameRoleHandler's role cache from it. The body is
 * a nested envelope; the outer and first inner ret must both be 0 and the inner data must be a
 * list of JSON role strings. Each string goes through dealRoleInfo, non-null models are grouped by
 * bizCode, the grouping is pushed to ChannelRoleManager, and the callback gets onSuccess with
 * localData false. Any other shape, or an HTTP failure, produces onFail instead; onFinish is
 * forwarded whenever the base handler calls it.
 */
package com.tencent.sportsgames.module.role;

import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.game.RoleModel;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

    final class RoleListResponseHandler extends MyTextHttpResponseHandler {
        final GameRoleHandler handler;
        final GameRoleHandler.CallBack callBack;

        RoleListResponseHandler(GameRoleHandler handler, GameRoleHandler.CallBack callBack) {
            this.handler = handler;
            this.callBack = callBack;
        }

        @Override
        public final void onSuccess(int statusCode, Header[] headers, String responseString) {
            super.onSuccess(statusCode, headers, responseString);

            // RoleListTypeReference carries the nested generic type that fastjson needs to build
            // BaseArray<BaseArray<String>>.
            BaseArray<BaseArray<String>> allRoleModel = Fast.parseObject(responseString, new RoleListTypeReference(this));
            if (allRoleModel != null && allRoleModel.ret == 0) {
                if (allRoleModel.data != null && allRoleModel.data.size() > 0) {
                    // Only the first inner envelope is read; any further entries are ignored.
                    BaseArray<String> roleModel = allRoleModel.data.get(0);

                    if (roleModel != null && roleModel.ret == 0) {
                        List<String> role = roleModel.data;
                        if (role != null) {
                            // The field is null after Clear; otherwise the existing map is emptied
                            // in place, so callers holding it see the new contents.
                            if(handler.roleModel == null)
                                handler.roleModel = new HashMap<>();
                            else
                                handler.roleModel.clear();
                            for(String data : role){
                                RoleModel model = handler.dealRoleInfo(data);
                                if(model != null){
                                    List<RoleModel> roles = new ArrayList<>();
                                    // Groups by game code: two roles with the same bizCode end up
                                    // in one list of two under that key.
                                    if(handler.roleModel.containsKey(model.bizCode))
                                        roles = handler.roleModel.get(model.bizCode);
                                    roles.add(model);

                                    handler.roleModel.put(model.bizCode, roles);
                                }
                            }
                            handler.transferToGameRole(handler.roleModel);
                            if(callBack != null)
                                callBack.onSuccess(handler.roleModel, false);
                            // Returning here keeps the onFail call below from also running.
                            return;
                        }
                    }
                }
            }
            // Reached when either ret is non-zero, the outer data is empty or null, or the role
            // list is null.
            if(callBack != null)
                callBack.onFail();
        }

        @Override
        public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);

            if(callBack != null)
                callBack.onFail();
        }

        @Override
        public final void onFinish() {
            super.onFinish();

            if(callBack != null)
                callBack.onFinish();
        }
    }
