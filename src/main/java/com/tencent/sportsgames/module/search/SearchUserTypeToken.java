/*
 * Captures the wrapper of SearchUserModel that SearchAllHandler uses to parse the first string,
 * the user section, of the combined search reply.
 */
package com.tencent.sportsgames.module.search;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.search.SearchUserModel;

final class SearchUserTypeToken extends TypeReference<BaseArray<SearchUserModel>> {
    final SearchAllHandler allHandler;

    SearchUserTypeToken(SearchAllHandler allHandler) {
        this.allHandler = allHandler;
    }
}
