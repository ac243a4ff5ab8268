/*
 * Carries the nested generic type, BaseArray of BaseArray of ChannelModel, to the JSON parser for
 * the all-channels reply, and keeps a reference to the response handler that created it.
 */
package com.tencent.sportsgames.module.channel;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.discovery.ChannelModel;

final class AllChannelTypeReference extends TypeReference<BaseArray<BaseArray<ChannelModel>>> {
    final AllChannelResponse owner;

    AllChannelTypeReference(AllChannelResponse handler) {
        super();
        owner = handler;
    }
}
