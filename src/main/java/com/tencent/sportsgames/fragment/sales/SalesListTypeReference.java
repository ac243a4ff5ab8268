/*
 * Captures the nested generic type BaseArray<BaseArray<SaleActivityModel>> so fastjson can build
 * typed activity models for SalesListHandler; the handler field is only stored.
 */
package com.tencent.sportsgames.fragment.sales;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.sale.SaleActivityModel;

final class SalesListTypeReference extends TypeReference<BaseArray<BaseArray<SaleActivityModel>>> {

    final SalesListHandler handler;

    SalesListTypeReference(SalesListHandler listHandler) {
        handler = listHandler;
    }
}
