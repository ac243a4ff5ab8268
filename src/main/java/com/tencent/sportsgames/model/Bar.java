/*
 * Holds one bar's data. The name, bottom-left text, value and displayed string are fixed at
 * construction. The two RectF fields start null and are filled through their setters, so their
 * getters return null until the view has laid the bar out.
 */
package com.tencent.sportsgames.model;

import android.graphics.RectF;

/**
 * One row of HorizontalBars: its texts, its value, and the two rects the view lays out for it.
 */
public class Bar {
    private String name;
    private String leftBottomText;
    private int value;
    private String displayValue;
    private RectF bgRectF;
    private RectF topRectF;

    public Bar(String name, String leftBottomText, int value, String displayValue) {
        this.name = name;
        this.leftBottomText = leftBottomText;
        this.value = value;
        this.displayValue = displayValue;
    }

    public String getName() {
        return name;
    }

    public String getLeftBottomText() {
        return leftBottomText;
    }

    public int getValue() {
        return value;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public RectF getBgRectF() {
        return bgRectF;
    }

    /**
     * Stores the given rect itself, not a copy, so later changes to that RectF show through
     * getBgRectF.
     */
    public void setBgRectF(RectF bgRectF) {
        this.bgRectF = bgRectF;
    }

    public RectF getTopRectF() {
        return topRectF;
    }

    public void setTopRectF(RectF topRectF) {
        this.topRectF = topRectF;
    }
}
