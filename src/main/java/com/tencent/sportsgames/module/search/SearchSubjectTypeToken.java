/*
 * Captures the wrapper of SubjectModel that SearchAllHandler uses to parse the second string, the
 * topic section, of the combined search reply.
 */
package com.tencent.sportsgames.module.search;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.topic.SubjectModel;

final class SearchSubjectTypeToken extends TypeReference<BaseArray<SubjectModel>> {
    final SearchAllHandler allHandler;

    SearchSubjectTypeToken(SearchAllHandler allHandler) {
        this.allHandler = allHandler;
    }
}
