/*
 * Holds the single flag from a sub-bind account response, read as an integer.
 */
package com.tencent.sportsgames.model;

public class GetSubBindAccountDataModel {

    public int isHave; // 1：有，0：没有

}
