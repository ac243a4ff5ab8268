/*
 * Gives fastjson the follow reply's type, an array of objects wrapping strings, and keeps the
 * response handler that created it.
 */
package com.tencent.sportsgames.module.member;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;

final class UserTypeReference extends TypeReference<BaseArray<BaseObject<String>>> {
    final UserResponseHandler responseHandler;

    UserTypeReference(UserResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }
}
