// Stand-in for GCanvas (a canvas renderer for Weex pages), which no registry serves: a plain
// stand-in, registered as the "gcanvas" module; its drawing calls come from the pages' script,
// which the Weex stand-in doesn't run.
package com.taobao.gcanvas.bridges.weex;

import com.taobao.weex.common.WXModule;

public class GCanvasWeexModule extends WXModule {
}
