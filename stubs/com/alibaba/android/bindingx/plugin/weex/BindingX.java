// Stand-in for BindingX (gesture and animation bindings for Weex pages), which no registry
// serves: a plain stand-in, as its bindings run inside the pages' script, which the Weex
// stand-in doesn't run.
package com.alibaba.android.bindingx.plugin.weex;

import com.taobao.weex.common.WXException;

public class BindingX {
    /** Registers the plugin with the Weex engine: nothing to register where no script runs. */
    public static void register() throws WXException {
    }
}
