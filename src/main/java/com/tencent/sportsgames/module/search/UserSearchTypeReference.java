/*
 * Lets fastjson keep the nested generic type BaseArray<BaseArray<SearchUserModel>> for user search
 * replies; it only stores its handler.
 */
package com.tencent.sportsgames.module.search;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.search.SearchUserModel;

final class UserSearchTypeReference extends TypeReference<BaseArray<BaseArray<SearchUserModel>>> {
    final UserSearchHandler handler;

    UserSearchTypeReference(UserSearchHandler usersearchhandler) {
        super();
        handler = usersearchhandler;
    }
}
