/*
 * Captures the nested BaseArray type so fastjson can parse the role list response; owner is only
 * stored.
 */
package com.tencent.sportsgames.module.role;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;

    final class RoleListTypeReference extends TypeReference<BaseArray<BaseArray<String>>> {
        final RoleListResponseHandler owner;

        RoleListTypeReference(RoleListResponseHandler owner) {
            this.owner = owner;
        }
    }
