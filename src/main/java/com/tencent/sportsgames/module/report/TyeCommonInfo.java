package com.tencent.sportsgames.module.report;

import java.io.Serializable;

/**
 * Device and app info sent as common_data with each upload. Every value is a string, including
 * numeric ones such as Network.
 */
public class TyeCommonInfo implements Serializable{

    public String PlatID;//PlatID	平台ID
    public String AppVersion;//  AppVersion	appversion
    public String DeviceID;//  DeviceID	deviceid，string
    public String OSVersion;//  OSVersion	手机系统版本号，string
    public String Network;//  Network	联网方式码，int
    public String SystemHardware;//  SystemHardware	手机型号，string
    public String TelecomOper;//  TelecomOper	手机运营商，string

}
