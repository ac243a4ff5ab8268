// Stand-in for the Weex SDK (old 0.1x API), which no registry serves: a host, not a renderer.
package com.taobao.weex;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.adapter.IWXJSExceptionAdapter;

/** The adapters the app hands to WXSDKEngine.initialize. */
public class InitConfig {
    private IWXImgLoaderAdapter imgAdapter;
    private IWXHttpAdapter httpAdapter;
    private IWXJSExceptionAdapter jsExceptionAdapter;

    public IWXImgLoaderAdapter getImgAdapter() {
        return imgAdapter;
    }

    public IWXHttpAdapter getHttpAdapter() {
        return httpAdapter;
    }

    public IWXJSExceptionAdapter getJSExceptionAdapter() {
        return jsExceptionAdapter;
    }

    public static class Builder {
        private final InitConfig config = new InitConfig();

        public Builder setImgAdapter(IWXImgLoaderAdapter adapter) {
            config.imgAdapter = adapter;
            return this;
        }

        public Builder setHttpAdapter(IWXHttpAdapter adapter) {
            config.httpAdapter = adapter;
            return this;
        }

        public Builder setJSExceptionAdapter(IWXJSExceptionAdapter adapter) {
            config.jsExceptionAdapter = adapter;
            return this;
        }

        /**
         * Gives out the builder's own object, so later setters still change it; Weex's builder
         * copies into a new InitConfig on each build.
         */
        public InitConfig build() {
            return config;
        }
    }
}
