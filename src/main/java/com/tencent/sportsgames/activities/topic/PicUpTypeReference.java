/*
 * Captures the generic type BaseObject of PicUpModel so fastjson can parse a picture upload reply
 * into it.
 */
package com.tencent.sportsgames.activities.topic;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.model.topic.PicUpModel;

final class PicUpTypeReference extends TypeReference<BaseObject<PicUpModel>> {
    final PicUploadHandler handler;

    PicUpTypeReference(PicUploadHandler handler) {
        this.handler = handler;
    }
}
