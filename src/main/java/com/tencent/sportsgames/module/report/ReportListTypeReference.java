/*
 * Fastjson type token that lets addRegularReport parse the stored queue into List<List<String>>
 * rows.
 */
package com.tencent.sportsgames.module.report;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

final class ReportListTypeReference extends TypeReference<List<List<String>>> {}
