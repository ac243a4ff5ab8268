/*
 * Captures the full generic type, BaseArray of BaseObject of String, so that Fast.parseObject in
 * BindPhoneResponseHandler can decode the unbind reply.
 */
package com.tencent.sportsgames.activities.mine;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;

final class BindPhoneTypeReference extends TypeReference<BaseArray<BaseObject<String>>> {

  final BindPhoneResponseHandler handler;

  BindPhoneTypeReference(BindPhoneResponseHandler bindPhoneResponseHandler) {
    this.handler = bindPhoneResponseHandler;
  }
}
