/*
 * Captures HashMap of String to String as a fastjson TypeReference for PortalActivity, so a JSON
 * object can be parsed into a typed string map.
 */
package com.tencent.sportsgames.activities;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

final class PortalHashMapTypeReference extends TypeReference<HashMap<String, String>> {
    final PortalActivity activity;

    /**
     * @param activity 启动acitivity
     */
    PortalHashMapTypeReference(PortalActivity activity) {
        super();
        this.activity = activity;
    }
}
