// Stand-in for the Weex SDK (old 0.1x API), which no registry serves: a host, not a renderer.
package com.taobao.weex;

/** Version and debug switches the app reads or sets. */
public class WXEnvironment {
    public static final String WXSDK_VERSION = "0.16.0-host";
    public static boolean sDebugServerConnectable;
    public static boolean sRemoteDebugMode;
    public static String sRemoteDebugProxyUrl = "";
}
