/*
 * Gives fastjson the full generic target type BaseArray<BaseObject<VersionModel>>, which it reads
 * from this subclass's superclass, so VersionCheckResponseHandler can parse the version reply into
 * typed objects.
 */
package com.tencent.sportsgames.helper;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.VersionModel;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;

final class ResponseTypeReference extends TypeReference<BaseArray<BaseObject<VersionModel>>> {

    final VersionCheckResponseHandler handler;

    ResponseTypeReference(VersionCheckResponseHandler handler) {
        this.handler = handler;
    }
}
