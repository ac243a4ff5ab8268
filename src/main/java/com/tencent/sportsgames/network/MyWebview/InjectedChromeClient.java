/*
 * Builds the page script once in the constructor from the methods of injectedCls and injects it
 * through loadUrl from onProgressChanged. It serves the script's prompt() calls in onJsPrompt by
 * picking a static method whose name, argument count and argument types fit, then invoking it by
 * reflection. isInjected links the two halves: a low progress report resets it, so each new load
 * gets the object again.
 */
package com.tencent.sportsgames.network.MyWebview;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Gives a page a JavaScript object (injectedName) whose functions call the public static methods
 * of injectedCls that take the WebView first. A call goes through prompt() as
 * {"method", "types", "args"}; the answer is {"code", "result"}. A function argument becomes a
 * JsCallback. The object is injected once a page has loaded past a quarter.
 */
public class InjectedChromeClient extends WebChromeClient {

    private final String injectedName;
    private final Class injectedCls;
    private final String injectScript;
    private boolean isInjected;

    public InjectedChromeClient(String injectedName, Class injectedCls) {
        this.injectedName = injectedName;
        this.injectedCls = injectedCls;
        this.injectScript = buildScript();
    }

    /** The next progress report injects the object again (for a reload). */
    public void clearInject() {
        isInjected = false;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress at or below 25, e.g. 10 at the start of a load, marks the object as missing.
        // The first report above 25, e.g. 30, injects it, and later reports skip injection.
        if (newProgress <= 25) {
            isInjected = false;
        } else if (!isInjected) {
            view.loadUrl("javascript:" + injectScript);
            isInjected = true;
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        JSONObject call;
        try {
            call = new JSONObject(message);
        } catch (Exception e) {
            // Prompts that are not JSON objects, or that lack a method key, are left to the
            // default handling, so ordinary prompt() dialogs still work.
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        if (!call.has("method")) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        result.confirm(callJava(view, call));
        return true;
    }

    /** Runs the call and answers {"code":200,"result":...}, or code 500 with the error. */
    private String callJava(WebView view, JSONObject call) {
        JSONObject answer = new JSONObject();
        try {
            String name = call.getString("method");
            JSONArray types = call.optJSONArray("types");
            JSONArray args = call.optJSONArray("args");
            // count is the number of JavaScript arguments; a matching Java method must take one
            // more parameter, the leading WebView.
            int count = types == null ? 0 : types.length();
            // Overloads are tried in getMethods order, and the first whose parameters all accept
            // the arguments is invoked.
            for (Method method : injectedCls.getMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (!method.getName().equals(name) || !Modifier.isStatic(method.getModifiers())
                        || params.length != count + 1 || params[0] != WebView.class) {
                    continue;
                }
                Object[] values = new Object[params.length];
                values[0] = view;
                boolean fits = true;
                for (int i = 0; i < count && fits; i++) {
                    values[i + 1] = convert(view, params[i + 1], types.getString(i), args, i);
                    fits = values[i + 1] != NO_MATCH;
                }
                if (fits) {
                    Object ret = method.invoke(null, values);
                    answer.put("code", 200);
                    answer.put("result", ret == null ? JSONObject.NULL : ret);
                    return answer.toString();
                }
            }
            // Reached only when no candidate fits, e.g. a call with one string to a method taking
            // a WebView and an int.
            answer.put("code", 500);
            answer.put("result", "no method " + name);
        } catch (Exception e) {
            try {
                answer.put("code", 500);
                // For an InvocationTargetException the cause is the method's own exception, so the
                // page sees that instead of the reflection wrapper.
                answer.put("result", String.valueOf(e.getCause() != null ? e.getCause() : e));
            } catch (Exception ignored) {
            }
        }
        return answer.toString();
    }

    private static final Object NO_MATCH = new Object();

    private Object convert(WebView view, Class<?> type, String jsType, JSONArray args, int i) throws Exception {
        switch (jsType) {
            case "string":
                return type == String.class ? args.getString(i) : NO_MATCH;
            case "number":
                // Number types are tried in this order; getInt reads 2.5 as 2 for an int
                // parameter.
                if (type == int.class) return args.getInt(i);
                if (type == long.class) return args.getLong(i);
                if (type == double.class) return args.getDouble(i);
                if (type == float.class) return (float) args.getDouble(i);
                return NO_MATCH;
            case "boolean":
                return type == boolean.class ? args.getBoolean(i) : NO_MATCH;
            case "object":
                // A JavaScript null has typeof 'object', so it fits any reference parameter but no
                // primitive one.
                if (args.isNull(i)) return type.isPrimitive() ? NO_MATCH : null;
                // Objects arrive as JSON text from JSON.stringify in the script; an array's text
                // throws here, which callJava answers with code 500.
                return type == JSONObject.class ? new JSONObject(args.getString(i)) : NO_MATCH;
            case "function":
                // The argument is the function's index in the script's cbs array, and JsCallback
                // receives that index together with the object's name.
                return type == JsCallback.class ? new JsCallback(view, injectedName, args.getInt(i)) : NO_MATCH;
            default:
                return NO_MATCH;
        }
    }

    /** The page-side object: one function per method name, plus the callback dispatcher. */
    private String buildScript() {
        // The LinkedHashSet keeps one script function per name, so overloads share a function and
        // the Java side picks among them at call time.
        Set<String> names = new LinkedHashSet<>();
        for (Method method : injectedCls.getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (Modifier.isStatic(method.getModifiers()) && params.length > 0 && params[0] == WebView.class) {
                names.add(method.getName());
            }
        }
        StringBuilder sb = new StringBuilder();
        // The script returns early if the page already has the object, so a repeated injection
        // keeps the existing callbacks.
        sb.append("(function(w){if(w.").append(injectedName).append(")return;var cbs=[];var o={};")
                .append("o.callback=function(i,perm){var f=cbs[i];if(!f)return;if(!perm)cbs[i]=null;")
                .append("f.apply(null,Array.prototype.slice.call(arguments,2));};")
                .append("function call(n,a){var t=[],v=[];for(var i=0;i<a.length;i++){var x=a[i],k=typeof x;")
                .append("if(k=='function'){cbs.push(x);v.push(cbs.length-1);}")
                .append("else if(k=='object'&&x!==null){v.push(JSON.stringify(x));}else{v.push(x);}t.push(k);}")
                .append("var r=JSON.parse(prompt(JSON.stringify({method:n,types:t,args:v})));")
                .append("if(r.code!=200)throw r.result;return r.result;}");
        for (String name : names) {
            sb.append("o.").append(name).append("=function(){return call('").append(name)
                    .append("',Array.prototype.slice.call(arguments));};");
        }
        sb.append("w.").append(injectedName).append("=o;})(window);");
        return sb.toString();
    }
}
