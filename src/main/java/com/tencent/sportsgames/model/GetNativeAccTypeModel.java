/*
 * Response wrapper pairing a ret status code and msg with the account type data.
 */
package com.tencent.sportsgames.model;

public class GetNativeAccTypeModel {

    public int ret;

    public GetNativeAccTypeDataModel data;

    public String msg;

}
