/*
 * Pairs a value string, described as odds, with a PointF position.
 */
package com.tencent.sportsgames.model;

import android.graphics.PointF;

public class ScaleEntity {
    /**
     * 赔率值
     */
    private String value;
    private PointF pointF;
    public String getValue() {
        // A null value is replaced by an empty string and stored, so this never returns null,
        // although the setter still accepts null.
        value = value == null ? "" : value;
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }
    public PointF getPointF() {
        return pointF;
    }
    public void setPointF(PointF pointF) {
        this.pointF = pointF;
    }

}
