// Stand-in for the Weex SDK (old 0.1x API), which no registry serves: a host, not a renderer.
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.taobao.weex.adapter.IWXJSExceptionAdapter;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXJSExceptionInfo;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page. It takes the page's script and options and answers through the render listener with
 * an empty root view: this host runs no script, so nothing the script would draw is shown (said
 * once in the log). What a page's script would do with the app is done by name: call a registered
 * module's JSMethod, make a registered component, listen to global events.
 */
public class WXSDKInstance {
    private static final String TAG = "WXSDKInstance";
    private static boolean sNoScriptSaid;
    private static int sNextId;

    private final Context mContext;
    private final String mInstanceId;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private IWXRenderListener mRenderListener;
    private RenderContainer mRenderContainer;
    private String mBundleUrl;
    private String mTemplate;
    private final Map<String, WXModule> mModules = new HashMap<>();
    private final List<WXComponent> mComponents = new ArrayList<>();
    private final Map<String, List<JSCallback>> mGlobalEvents = new HashMap<>();

    public WXSDKInstance(Context context) {
        mContext = context;
        mInstanceId = String.valueOf(++sNextId);
    }

    public Context getContext() {
        return mContext;
    }

    public String getInstanceId() {
        return mInstanceId;
    }

    public View getContainerView() {
        return mRenderContainer;
    }

    public String getBundleUrl() {
        return mBundleUrl;
    }

    public String getTemplate() {
        return mTemplate;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        mRenderListener = listener;
    }

    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
                       int width, int height, WXRenderStrategy flag) {
        mBundleUrl = options == null || options.get("bundleUrl") == null ? pageName : String.valueOf(options.get("bundleUrl"));
        if (TextUtils.isEmpty(template)) {
            mMainHandler.post(() -> {
                if (mRenderListener != null) {
                    mRenderListener.onException(this, "wx_render_err_template_empty", "no script for " + mBundleUrl);
                }
            });
            return;
        }
        mTemplate = template;
        if (!sNoScriptSaid) {
            sNoScriptSaid = true;
            Log.w(TAG, "this Weex host runs no script: pages show no content drawn by their script");
        }
        containerView();
        mMainHandler.post(() -> {
            if (mRenderListener != null) {
                mRenderListener.onViewCreated(this, mRenderContainer);
                mRenderListener.onRenderSuccess(this, width, height);
            }
        });
    }

    private RenderContainer containerView() {
        if (mRenderContainer == null) {
            mRenderContainer = new RenderContainer(mContext);
        }
        return mRenderContainer;
    }

    /**
     * These lifecycle calls and onActivityResult reach only components made through
     * createComponent, not the modules in mModules; Weex also passes them to the page's modules.
     */
    public void onActivityCreate() {
        for (WXComponent c : mComponents) c.onActivityCreate();
    }

    public void onActivityStart() {
        for (WXComponent c : mComponents) c.onActivityStart();
    }

    public void onActivityResume() {
        for (WXComponent c : mComponents) c.onActivityResume();
    }

    public void onActivityPause() {
        for (WXComponent c : mComponents) c.onActivityPause();
    }

    public void onActivityStop() {
        for (WXComponent c : mComponents) c.onActivityStop();
    }

    public void onActivityDestroy() {
        for (WXComponent c : mComponents) c.onActivityDestroy();
    }

    public boolean onActivityBack() {
        boolean handled = false;
        for (WXComponent c : mComponents) handled |= c.onActivityBack();
        return handled;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXComponent c : mComponents) c.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The result is dropped and no module or component hears it, while Weex passes it on to the
     * page's modules and components.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void destroy() {
        for (WXComponent c : mComponents) c.destroy();
        mComponents.clear();
        mModules.clear();
        mGlobalEvents.clear();
    }

    /** What the page's globalEvent.addEventListener does: hear events fired at every page. */
    public void addEventListener(String eventName, JSCallback callback) {
        List<JSCallback> list = mGlobalEvents.get(eventName);
        if (list == null) {
            list = new ArrayList<>();
            mGlobalEvents.put(eventName, list);
        }
        list.add(callback);
    }

    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        List<JSCallback> list = mGlobalEvents.get(eventName);
        if (list != null) {
            for (JSCallback callback : new ArrayList<>(list)) {
                callback.invokeAndKeepAlive(params);
            }
        }
    }

    /**
     * Calls a registered module's JSMethod by name, as the page's script would: the arguments are
     * converted to the method's parameter types, JSCallbacks pass as they are. A failure goes to
     * the app's JS exception adapter, as a script error would, and gives null.
     */
    public Object callModuleMethod(String module, String method, Object... args) {
        try {
            WXModule target = mModules.get(module);
            if (target == null) {
                Class<? extends WXModule> cls = WXSDKEngine.getModuleClass(module);
                if (cls == null) {
                    throw new IllegalArgumentException("no module " + module);
                }
                target = cls.newInstance();
                target.mWXSDKInstance = this;
                mModules.put(module, target);
            }
            return invoke(target, method, args);
        } catch (Exception e) {
            reportError(module + "." + method, e);
            return null;
        }
    }

    /** Makes a registered component for an element of the page, with its attributes and event handlers. */
    public WXComponent createComponent(String type, Map<String, Object> attrs, Map<String, JSCallback> events) {
        try {
            Class<? extends WXComponent> cls = WXSDKEngine.getComponentClass(type);
            if (cls == null) {
                throw new IllegalArgumentException("no component " + type);
            }
            WXComponent component = cls.getConstructor(WXSDKInstance.class, WXDomObject.class, WXVContainer.class)
                    .newInstance(this, new WXDomObject(type, attrs, events), null);
            component.createView();
            if (component.getHostView() != null) {
                containerView().addView(component.getHostView());
            }
            mComponents.add(component);
            return component;
        } catch (Exception e) {
            reportError("createElement " + type, e);
            return null;
        }
    }

    /** Calls a component's JSMethod by name, as the page's script would. */
    public Object callComponentMethod(WXComponent component, String method, Object... args) {
        try {
            return invoke(component, method, args);
        } catch (Exception e) {
            reportError(component.getDomObject().getType() + "." + method, e);
            return null;
        }
    }

    private Object invoke(Object target, String name, Object[] args) throws Exception {
        for (Method m : target.getClass().getMethods()) {
            JSMethod annotation = m.getAnnotation(JSMethod.class);
            if (annotation == null || !m.getName().equals(name)) {
                continue;
            }
            Type[] types = m.getGenericParameterTypes();
            Object[] params = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                params[i] = convert(args != null && i < args.length ? args[i] : null, types[i]);
            }
            if (annotation.uiThread() && Looper.myLooper() != Looper.getMainLooper()) {
                mMainHandler.post(() -> {
                    try {
                        m.invoke(target, params);
                    } catch (Exception e) {
                        reportError(name, e);
                    }
                });
                return null;
            }
            return m.invoke(target, params);
        }
        throw new NoSuchMethodException(target.getClass().getName() + "." + name);
    }

    private static Object convert(Object arg, Type type) {
        Class<?> raw = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType()
                : type instanceof Class ? (Class<?>) type : Object.class;
        if (arg == null) {
            if (raw == boolean.class) return false;
            return raw.isPrimitive() ? TypeUtils.cast(0, raw, ParserConfig.getGlobalInstance()) : null;
        }
        if (raw.isInstance(arg)) return arg;
        if (raw == JSONObject.class && arg instanceof Map) return new JSONObject((Map<String, Object>) arg);
        if (raw == JSONArray.class && arg instanceof List) return new JSONArray((List<Object>) arg);
        return TypeUtils.cast(arg, type, ParserConfig.getGlobalInstance());
    }

    private void reportError(String function, Exception e) {
        Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
        Log.e(TAG, "call failed: " + function, cause);
        IWXJSExceptionAdapter adapter = WXSDKEngine.getConfig().getJSExceptionAdapter();
        if (adapter != null) {
            adapter.onJSException(new WXJSExceptionInfo(mInstanceId, mBundleUrl, function, String.valueOf(cause)));
        }
    }
}
