// Stand-in for the Weex SDK (old 0.1x API), which no registry serves: a host, not a renderer.
package com.taobao.weex.dom;

import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.dom.flex.CSSNode;

import java.util.HashMap;
import java.util.Map;

/** One element of a page: its type, attributes, and the event handlers the page bound to it. */
public class WXDomObject extends CSSNode {
    private final String type;
    private final Map<String, Object> attrs = new HashMap<>();
    private final Map<String, JSCallback> events = new HashMap<>();

    public WXDomObject(String type, Map<String, Object> attrs, Map<String, JSCallback> events) {
        this.type = type;
        if (attrs != null) {
            this.attrs.putAll(attrs);
        }
        if (events != null) {
            this.events.putAll(events);
        }
    }

    public String getType() {
        return type;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public Map<String, JSCallback> getEvents() {
        return events;
    }
}
