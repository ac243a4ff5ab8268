/*
 * Subclass of fastjson's TypeReference that pins the full generic type
 * BaseArray<BaseArray<ChannelTypeModel>> despite erasure, so ChannelListHandler's parse builds
 * typed elements.
 */
package com.tencent.sportsgames.module.channel;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.discovery.ChannelTypeModel;

final class ChannelTypeReference extends TypeReference<BaseArray<BaseArray<ChannelTypeModel>>> {
    ChannelListHandler handler;
    ChannelTypeReference(ChannelListHandler handler){
        this.handler=handler;
    }
}
