/*
 * Binding response with return code, message, server time and sandbox strings, plus the bound
 * account in data.
 */
package com.tencent.sportsgames.model.wx;

public class BindWxInfo {

    public int ret;
    public String msg;
    public String serverTime;
    public String sandbox;

    public WxInfo data;
}
