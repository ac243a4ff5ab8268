// Stand-in for the Weex SDK (old 0.1x API), which no registry serves: a host, not a renderer.
package com.taobao.weex.dom.flex;

public class MeasureOutput {
    public float width;
    public float height;
}
