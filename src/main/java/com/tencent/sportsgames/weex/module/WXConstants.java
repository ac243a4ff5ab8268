package com.tencent.sportsgames.weex.module;

/**
 * The answer a page gets from an alert: the index of the clicked button, as the dialog click
 * listeners of this package report it ("0", "1", "2").
 */
public class WXConstants {
    public static final String FIRST_BUTTON_KEY = "index";
    public static final String FIRST_BUTTON_VALUE = "0";
    public static final String SECOND_BUTTON_KEY = "index";
    public static final String SECOND_BUTTON_VALUE = "1";
    public static final String THIRD_BUTTON_KEY = "index";
    public static final String THIRD_BUTTON_VALUE = "2";
}
