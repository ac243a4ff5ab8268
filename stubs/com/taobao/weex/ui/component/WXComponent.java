// Stand-in for the Weex SDK (old 0.1x API), which no registry serves: a host, not a renderer.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.view.gesture.WXGesture;
import com.taobao.weex.ui.view.gesture.WXGestureObservable;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * One element of a page shown by a native view. The host makes the view with
 * initComponentHostView, hands it the element's attributes through the WXComponentProp setters,
 * and passes the activity's lifecycle on.
 */
public abstract class WXComponent<T extends View> {
    private final WXSDKInstance mInstance;
    private final WXDomObject mDomObj;
    private final WXVContainer mParent;
    private T mHost;

    public WXComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        this(instance, dom, parent, 0);
    }

    public WXComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, int priority) {
        mInstance = instance;
        mDomObj = dom;
        mParent = parent;
    }

    protected T initComponentHostView(@NonNull Context context) {
        return null;
    }

    /** Host side: makes the view, lets it report touches, and applies the element's attributes. */
    public final void createView() {
        mHost = initComponentHostView(getContext());
        if (mHost instanceof WXGestureObservable) {
            ((WXGestureObservable) mHost).registerGestureListener(new WXGesture(this, getContext()));
        }
        updateProperties(mDomObj.getAttrs());
    }

    /** Host side: calls the setter of each attribute, its value converted to the setter's type. */
    public final void updateProperties(Map<String, Object> props) {
        for (Method method : getClass().getMethods()) {
            WXComponentProp prop = method.getAnnotation(WXComponentProp.class);
            if (prop == null || !props.containsKey(prop.name()) || method.getParameterTypes().length != 1) {
                continue;
            }
            mDomObj.getAttrs().put(prop.name(), props.get(prop.name()));
            try {
                Object value = TypeUtils.cast(props.get(prop.name()), method.getGenericParameterTypes()[0],
                        ParserConfig.getGlobalInstance());
                method.invoke(this, value);
            } catch (Exception e) {
                throw new IllegalArgumentException("attribute " + prop.name() + " of " + mDomObj.getType(), e);
            }
        }
    }

    public T getHostView() {
        return mHost;
    }

    public Context getContext() {
        return mInstance.getContext();
    }

    public WXSDKInstance getInstance() {
        return mInstance;
    }

    public WXDomObject getDomObject() {
        return mDomObj;
    }

    public WXVContainer getParent() {
        return mParent;
    }

    /** Sends an event to the handler the page bound to this element, if it bound one. */
    public void fireEvent(String type, Map<String, Object> params) {
        JSCallback handler = mDomObj.getEvents().get(type);
        if (handler != null) {
            handler.invokeAndKeepAlive(params);
        }
    }

    public void onActivityCreate() {
    }

    public void onActivityStart() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
    }

    public boolean onActivityBack() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void destroy() {
        mHost = null;
    }
}
