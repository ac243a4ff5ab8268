/*
 * Routes debug-only actions through a dynamic proxy, so each call first checks that the app is
 * debuggable. init builds the proxy once over a fresh controller and stores the context that the
 * handler reads, and clearStats then drives the statistics pipeline in a fixed order.
 */
package com.tencent.android.tpush.debugtool;

import android.content.Context;

import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.stat.common.StatController;
import com.tencent.android.tpush.stat.common.StatReporter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class DebugStatsController extends DebugAction {

    private static Context appContext = null;

    /**
     * Only the first call creates the proxy and records the context; later calls, even with a
     * different context, change nothing.
     */
    public static synchronized void init(Context context) {
        if (proxy == null) {
            DebugStatsController statsController = new DebugStatsController();
            DebugInvocationHandler invocationHandler = new DebugInvocationHandler(statsController);
            proxy = (DebugTarget) Proxy.newProxyInstance(DebugStatsController.class.getClassLoader(), new Class[]{DebugTarget.class}, invocationHandler);
            appContext = context;
        }
    }

    @Override
    public void clearStats() {
        // Requires init to have stored a context first, because this line sits outside the try
        // block.
        Context context = appContext.getApplicationContext();
        try {
            // Flush, commit and save state run before the report is sent; an exception at any step
            // skips the remaining ones and is only logged.
            StatController.getInstance(context).flush();
            StatController.getInstance(context).commit();
            StatController.getInstance(context).saveState();
            StatReporter.report();
        } catch (Exception e) {
            TLogger.d("XGDebugProvider", e.getMessage());
        }
    }

    // Only forwards calls to the target when the app is debuggable.
    private static final class DebugInvocationHandler implements InvocationHandler {
        protected Object target;
        DebugInvocationHandler(Object target) {
            this.target = target;
        }
        @Override
        public final Object invoke(Object proxyInstance, Method method, Object[] args) {
            // While appContext is still null, isDebugBuild catches the failure and returns false,
            // so the call is dropped and null is returned.
            if (!DebugHelper.isDebugBuild(appContext)) {
                TLogger.d("XGDebugProvider", "此测试接口只在Debug状态执行");
                return null;
            }
            Object result = null;
            try {
                // An exception from the target is swallowed and the caller receives null, just as
                // it does for a void method.
                result = method.invoke(this.target, args);
            } catch (Exception e) {
            }
            return result;
        }
    }

}
