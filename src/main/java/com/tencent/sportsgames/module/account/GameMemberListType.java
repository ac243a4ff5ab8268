/*
 * Captures the nested generic type, a BaseArray of BaseArrays of GameMemberModel, so fastjson can
 * parse the game member reply; the handler is only stored.
 */
package com.tencent.sportsgames.module.account;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.member.GameMemberModel;

final class GameMemberListType extends TypeReference<BaseArray<BaseArray<GameMemberModel>>> {
    final GameMemberResponseHandler handler;

    GameMemberListType(GameMemberResponseHandler handler) {
        super();
        this.handler = handler;
    }
}
