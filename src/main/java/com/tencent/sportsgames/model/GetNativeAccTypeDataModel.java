/*
 * Carries the data part of an account type response: one acctype string.
 */
package com.tencent.sportsgames.model;

public class GetNativeAccTypeDataModel {

    public String acctype;

}
