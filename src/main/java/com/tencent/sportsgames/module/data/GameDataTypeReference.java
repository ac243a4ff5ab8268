/*
 * fastjson TypeReference subclass that pins BaseArray<BaseArray<HashMap<String,String>>>, so
 * GameDataResponseHandler's parse yields typed string maps.
 */
package com.tencent.sportsgames.module.data;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;

import java.util.HashMap;

final class GameDataTypeReference extends TypeReference<BaseArray<BaseArray<HashMap<String,String>>>> {
    GameDataResponseHandler handler;
    GameDataTypeReference(GameDataResponseHandler handler){
        this.handler=handler;
    }
}
