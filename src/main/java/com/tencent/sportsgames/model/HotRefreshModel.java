/*
 * Describes one hot-update entry with its version, url, minimum version, forced version and app
 * id; versions are strings, so comparing them needs parsing.
 */
package com.tencent.sportsgames.model;

import java.io.Serializable;

/**
 * 热更新模块对应实体类
 */

public class HotRefreshModel implements Serializable{

    public String version;
    public String url;
    public String minVersion;
    public String force_version;        //  强制升级版本号
    public String weexID;               //  App标示

}
