/*
 * Gives fastjson the type BaseArray<BaseArray<DiscoveryAdvModel>> for single advertisement
 * replies, and holds the AdvListHandler that creates it.
 */
package com.tencent.sportsgames.module.secondary;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.discovery.DiscoveryAdvModel;

final class AdvListTypeReference extends TypeReference<BaseArray<BaseArray<DiscoveryAdvModel>>> {
    final AdvListHandler handler;

    AdvListTypeReference(AdvListHandler advlisthandler) {
        super();
        handler = advlisthandler;
    }
}
