/*
 * Captures the nested wrapper type of topic search replies. SearchTopicHandler creates one per
 * response, so the parser can build SubjectModel lists.
 */
package com.tencent.sportsgames.module.search;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.model.topic.SubjectModel;

import java.util.List;

final class SearchTopicTypeToken extends TypeReference<BaseArray<BaseObject<List<SubjectModel>>>> {
    final SearchTopicHandler topicHandler;

    SearchTopicTypeToken(SearchTopicHandler topicHandler) {
        this.topicHandler = topicHandler;
    }
}
