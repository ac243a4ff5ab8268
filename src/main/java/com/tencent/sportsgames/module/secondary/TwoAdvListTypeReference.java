/*
 * Gives fastjson the nested type BaseArray<BaseArray<DiscoveryAdvModel>> for the two-advertisement
 * reply; its handler field records the TwoAdvListHandler that builds it.
 */
package com.tencent.sportsgames.module.secondary;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.discovery.DiscoveryAdvModel;

final class TwoAdvListTypeReference extends TypeReference<BaseArray<BaseArray<DiscoveryAdvModel>>> {
    final TwoAdvListHandler handler;

    TwoAdvListTypeReference(TwoAdvListHandler twoadvlisthandler) {
        super();
        handler = twoadvlisthandler;
    }
}
