/*
 * Type token that lets fastjson parse the stored cost list into List<DjcCostInfo>.
 */
package com.tencent.sportsgames.module.monitor;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

final class CostListParseReference extends TypeReference<List<DjcCostInfo>> {
}
