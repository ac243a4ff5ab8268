/*
 * Plain holder of a return code, server and data strings, a version and four check-related
 * strings.
 */
package com.tencent.sportsgames.model.game;

/**
 * 查询角色接口返回数据
 */
public class QueryRoleResult {
    public int retCode;
    public String server;
    public String data;
    public String version;
    public String checkparam;
    public String md5str;
    public String infostr;
    public String checkstr;
}
