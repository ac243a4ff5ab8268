/*
 * Captures the generic type BaseObject<PicUpModel> for fastjson, so PicUploadResponseHandler gets
 * upload responses parsed with a typed PicUpModel in data.
 */
package com.tencent.sportsgames.weex.widget;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.model.topic.PicUpModel;

final class PicUpTypeReference extends TypeReference<BaseObject<PicUpModel>> {

    final PicUploadResponseHandler handler;

    PicUpTypeReference(PicUploadResponseHandler handler) {
        this.handler = handler;
    }
}
