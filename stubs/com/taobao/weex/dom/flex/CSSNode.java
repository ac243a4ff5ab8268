// Stand-in for the Weex SDK (old 0.1x API), which no registry serves: a host, not a renderer.
package com.taobao.weex.dom.flex;

/** A layout node; a component that sizes itself gives it a measure function. */
public class CSSNode {
    public interface MeasureFunction {
        void measure(CSSNode node, float width, MeasureOutput measureOutput);
    }

    private MeasureFunction measureFunction;

    public void setMeasureFunction(MeasureFunction measureFunction) {
        this.measureFunction = measureFunction;
    }

    /** Asks the measure function for the size at the given width; 0x0 without one. */
    public MeasureOutput measure(float width) {
        MeasureOutput out = new MeasureOutput();
        if (measureFunction != null) {
            measureFunction.measure(this, width, out);
        }
        return out;
    }
}
