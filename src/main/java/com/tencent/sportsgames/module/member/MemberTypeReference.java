/*
 * Names the nested reply type for fastjson parsing, an array of objects wrapping a MemberModel,
 * and keeps the response handler that created it.
 */
package com.tencent.sportsgames.module.member;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.model.member.MemberModel;

final class MemberTypeReference extends TypeReference<BaseArray<BaseObject<MemberModel>>> {
    final MemberResponseHandler responseHandler;

    MemberTypeReference(MemberResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }
}
