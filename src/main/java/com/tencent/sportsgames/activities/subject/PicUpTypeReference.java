/*
 * fastjson type token that keeps the generic type BaseObject<PicUpModel> when an upload response
 * is parsed.
 */
package com.tencent.sportsgames.activities.subject;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.model.topic.PicUpModel;

final class PicUpTypeReference extends TypeReference<BaseObject<PicUpModel>> {
    final PicUploadHandler handler;

    PicUpTypeReference(PicUploadHandler handler) {
        this.handler = handler;
    }
}
