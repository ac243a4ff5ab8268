package com.tencent.sportsgames.module.search;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.topic.SubjectModel;

/**
 * Supplies the nested generic type so fastjson fills both BaseArray layers with SubjectModel
 * items.
 */
final class SubjectSearchTypeReference extends TypeReference<BaseArray<BaseArray<SubjectModel>>> {

    final SubjectSearchHandler handler;


    SubjectSearchTypeReference(SubjectSearchHandler subjectsearchhandler) {
        super();
        handler = subjectsearchhandler;
    }
}
