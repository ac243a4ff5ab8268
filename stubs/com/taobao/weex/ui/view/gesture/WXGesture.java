// Stand-in for the Weex SDK (old 0.1x API), which no registry serves: a host, not a renderer.
package com.taobao.weex.ui.view.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.taobao.weex.ui.component.WXComponent;

import java.util.HashMap;
import java.util.Map;

/** Turns a view's touches into the touch events the page bound to its element. */
public class WXGesture implements View.OnTouchListener {
    private final WXComponent component;

    public WXGesture(WXComponent component, Context context) {
        this.component = component;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        String type;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                type = "touchstart";
                break;
            case MotionEvent.ACTION_MOVE:
                type = "touchmove";
                break;
            case MotionEvent.ACTION_UP:
                type = "touchend";
                break;
            default:
                return false;
        }
        if (!component.getDomObject().getEvents().containsKey(type)) {
            return false;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("x", event.getX());
        params.put("y", event.getY());
        component.fireEvent(type, params);
        return true;
    }
}
