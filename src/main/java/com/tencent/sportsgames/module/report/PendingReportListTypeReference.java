/*
 * Fastjson type token that lets doReport parse the stored queue into List<List<String>> rows.
 */
package com.tencent.sportsgames.module.report;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

final class PendingReportListTypeReference extends TypeReference<List<List<String>>> {}
