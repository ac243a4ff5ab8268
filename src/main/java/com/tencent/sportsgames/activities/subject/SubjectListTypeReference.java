/*
 * fastjson type token that keeps the nested generic type BaseArray<BaseObject<SubjectModel>> when
 * a subject-post response is parsed.
 */
package com.tencent.sportsgames.activities.subject;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.model.topic.SubjectModel;

final class SubjectListTypeReference extends TypeReference<BaseArray<BaseObject<SubjectModel>>> {
    final SubjectPostHandler handler;

    SubjectListTypeReference(SubjectPostHandler handler) {
        this.handler = handler;
    }
}
