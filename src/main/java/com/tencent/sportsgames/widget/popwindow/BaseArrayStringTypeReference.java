/*
 * Captures the generic type BaseArray<String>, so fastjson can parse a reply into a BaseArray
 * whose items are strings.
 */
package com.tencent.sportsgames.widget.popwindow;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;

final class BaseArrayStringTypeReference extends TypeReference<BaseArray<String>> {

    final BindRoleResponseHandler handler;

    BaseArrayStringTypeReference(BindRoleResponseHandler bindroleresponsehandler) {
        super();
        handler = bindroleresponsehandler;
    }
}
