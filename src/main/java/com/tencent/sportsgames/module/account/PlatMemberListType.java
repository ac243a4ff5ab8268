/*
 * Captures the nested generic type, a BaseArray of BaseArrays of PlatMemberModel, so fastjson can
 * parse the platform member reply; the handler is only stored.
 */
package com.tencent.sportsgames.module.account;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.member.PlatMemberModel;

final class PlatMemberListType extends TypeReference<BaseArray<BaseArray<PlatMemberModel>>> {
    final PlatMemberResponseHandler handler;

    PlatMemberListType(PlatMemberResponseHandler handler) {
        super();
        this.handler = handler;
    }
}
