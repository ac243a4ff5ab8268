/*
 * Response wrapper with a ret status, msg text and the sub-bind account flag data.
 */
package com.tencent.sportsgames.model;

public class GetSubBindAccountModel {

    public int ret;

    public GetSubBindAccountDataModel data;

    public String msg;

}
