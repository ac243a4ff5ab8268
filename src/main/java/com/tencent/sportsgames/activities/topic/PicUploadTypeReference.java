/*
 * Carries the full generic type BaseObject<PicUpModel> so fastjson can parse an upload reply into
 * typed objects.
 */
package com.tencent.sportsgames.activities.topic;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.model.topic.PicUpModel;

final class PicUploadTypeReference extends TypeReference<BaseObject<PicUpModel>> {
    final PicUploadResponseHandler parent;

    PicUploadTypeReference(PicUploadResponseHandler parent) {
        this.parent = parent;
    }
}
