/*
 * Subclassing TypeReference records the two-level wrapper around a SubjectModel list in the
 * superclass signature, so HotTopicHandler's parse call can recover it at runtime.
 */
package com.tencent.sportsgames.module.search;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.model.topic.SubjectModel;

import java.util.List;

final class HotTopicTypeToken extends TypeReference<BaseArray<BaseObject<List<SubjectModel>>>> {
    final HotTopicHandler hotHandler;

    HotTopicTypeToken(HotTopicHandler hotHandler) {
        this.hotHandler = hotHandler;
    }
}
