/*
 * Captures BaseObject of JSONObject as a full generic type so that Fast.parseObject can decode the
 * upload reply.
 */
package com.tencent.sportsgames.activities.mine;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseObject;

final class UploadPicTypeReference extends TypeReference<BaseObject<JSONObject>> {

  final UploadPicResponseHandler handler;

  UploadPicTypeReference(UploadPicResponseHandler handler) {
    this.handler = handler;
  }
}
