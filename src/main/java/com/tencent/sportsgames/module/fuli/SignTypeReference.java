/*
 * Carries the UlinkBaseObject type to fastjson so SignResponseHandler can parse the reply, and
 * keeps the handler that created it.
 */
package com.tencent.sportsgames.module.fuli;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.UlinkBaseObject;

 final class SignTypeReference extends TypeReference<UlinkBaseObject> {
    final SignResponseHandler responseHandler;

    SignTypeReference(SignResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }
}
