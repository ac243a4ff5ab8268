/*
 * Carries the full nested generic type of the list response so fastjson can parse it despite type
 * erasure. The type is an array whose elements are arrays of articles.
 */
package com.tencent.sportsgames.fragment.game;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.discovery.DiscoveryTopModel;

final class GameTagListTypeReference
        extends TypeReference<BaseArray<BaseArray<DiscoveryTopModel>>> {
    final GameTagResponseHandler handler;

    GameTagListTypeReference(GameTagResponseHandler handler) {
        super();
        this.handler = handler;
    }
}
