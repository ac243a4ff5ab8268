/*
 * Fastjson type token, subclassed so the generic type BaseArray<BaseObject<String>> is kept and
 * Fast.parseObject can build the nested objects.
 */
package com.tencent.sportsgames.fragment.mine;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;

final class UserStatsTypeReference extends TypeReference<BaseArray<BaseObject<String>>> {
   final UserStatsResponseHandler statsHandler;

   UserStatsTypeReference(UserStatsResponseHandler handler) {
      this.statsHandler = handler;
   }
}
