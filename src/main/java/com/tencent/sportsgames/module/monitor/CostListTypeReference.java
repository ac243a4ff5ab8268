/*
 * Fastjson type token for List<DjcCostInfo>, used when addCostReport reads pending records.
 */
package com.tencent.sportsgames.module.monitor;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

final class CostListTypeReference extends TypeReference<List<DjcCostInfo>> {}
