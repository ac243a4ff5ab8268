// Stand-in for the X5 browser SDK's icon database (not served by any registry): keeps the folder
// that it is opened on; the system WebView keeps no icons.
package com.tencent.smtt.sdk;

public class WebIconDatabase {
    private static final WebIconDatabase INSTANCE = new WebIconDatabase();
    private String path;

    public static WebIconDatabase getInstance() {
        return INSTANCE;
    }

    public void open(String path) {
        this.path = path;
    }
}
