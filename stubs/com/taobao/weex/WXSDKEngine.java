// Stand-in for the Weex SDK (old 0.1x API), which no registry serves: a host, not a renderer.
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.http.WXStreamModule;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXImage;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the app's adapters and the module and component classes it registers, by name, beside the
 * built-in "stream" module and "image" component, which work through the app's adapters.
 */
public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> sModules = new HashMap<>();
    private static final Map<String, Class<? extends WXComponent>> sComponents = new HashMap<>();
    private static InitConfig sConfig = new InitConfig.Builder().build();

    static {
        sModules.put("stream", WXStreamModule.class);
        sComponents.put("image", WXImage.class);
    }

    public static void initialize(Application application, InitConfig config) {
        sConfig = config;
    }

    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        if (moduleName == null || moduleClass == null) {
            return false;
        }
        sModules.put(moduleName, moduleClass);
        return true;
    }

    public static boolean registerComponent(String type, Class<? extends WXComponent> clazz) throws WXException {
        if (type == null || clazz == null) {
            return false;
        }
        sComponents.put(type, clazz);
        return true;
    }

    public static Class<? extends WXModule> getModuleClass(String moduleName) {
        return sModules.get(moduleName);
    }

    public static Class<? extends WXComponent> getComponentClass(String type) {
        return sComponents.get(type);
    }

    public static InitConfig getConfig() {
        return sConfig;
    }
}
