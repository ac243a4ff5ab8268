/*
 * Captures a wrapper of plain strings, so SearchAllHandler can read the four per-source JSON
 * strings before parsing each one separately.
 */
package com.tencent.sportsgames.module.search;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;

final class SearchAllStringTypeToken extends TypeReference<BaseArray<String>> {
    final SearchAllHandler allHandler;

    SearchAllStringTypeToken(SearchAllHandler allHandler) {
        this.allHandler = allHandler;
    }
}
