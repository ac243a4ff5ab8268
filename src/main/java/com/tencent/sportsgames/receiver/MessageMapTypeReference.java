/*
 * Fastjson type token that lets the push receiver parse notification custom content into a
 * string-to-string HashMap.
 */
package com.tencent.sportsgames.receiver;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

final class MessageMapTypeReference extends TypeReference<HashMap<String, String>> {
    final MessageReceiver receiver;


    MessageMapTypeReference(MessageReceiver messageReceiver) {
        super();
        this.receiver = messageReceiver;
    }
}
