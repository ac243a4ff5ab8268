/*
 * TypeReference subclass that carries the nested BaseArray of BaseObject of MemberModel type so
 * fastjson can parse the generics; it holds the handler that created it.
 */
package com.tencent.sportsgames.helper.game;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.model.member.MemberModel;

final class BindRoleTypeReference extends TypeReference<BaseArray<BaseObject<MemberModel>>> {

    final BindRoleResponseHandler handler;

    BindRoleTypeReference(BindRoleResponseHandler handler) {
        super();
        this.handler = handler;
    }
}
