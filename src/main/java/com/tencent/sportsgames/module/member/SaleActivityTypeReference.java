/*
 * Gives fastjson the nested BaseArray type of the subscribed-game reply and keeps the response
 * handler that created it.
 */
package com.tencent.sportsgames.module.member;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;

final class SaleActivityTypeReference extends TypeReference<BaseArray<BaseArray<String>>> {
    final SaleActivityResponseHandler responseHandler;

    SaleActivityTypeReference(SaleActivityResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }
}
