/*
 * fastjson TypeReference subclass that pins BaseArray<BaseArray<HashMap<String,String>>>, so
 * EntranceResponseHandler's parse yields typed string maps.
 */
package com.tencent.sportsgames.module.entrance;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;

import java.util.HashMap;

final class EntranceTypeReference extends TypeReference<BaseArray<BaseArray<HashMap<String,String>>>> {
    EntranceResponseHandler handler;
    EntranceTypeReference(EntranceResponseHandler handler){
        this.handler=handler;
    }
}
