/*
 * Concrete TypeReference subclass that gives fastjson the full List of String-to-Object maps type
 * at runtime.
 */
package com.tencent.sportsgames.helper.fastjson;

import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

final class MapListTypeReference extends TypeReference<List<Map<String, Object>>> {

    MapListTypeReference() {
        super();
    }
}
