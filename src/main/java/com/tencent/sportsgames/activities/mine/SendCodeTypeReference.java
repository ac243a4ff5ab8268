/*
 * Captures the full generic type, BaseArray of BaseObject of String, so that Fast.parseObject in
 * SendCodeResponseHandler can decode the verification-code reply.
 */
package com.tencent.sportsgames.activities.mine;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;

final class SendCodeTypeReference extends TypeReference<BaseArray<BaseObject<String>>> {

  final SendCodeResponseHandler handler;

  SendCodeTypeReference(SendCodeResponseHandler sendCodeResponseHandler) {
    this.handler = sendCodeResponseHandler;
  }
}
