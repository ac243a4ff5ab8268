/*
 * One banner entry: a picture held as an int, and its caption text.
 */
package com.tencent.sportsgames.model.data;

/**
 * Data频道Banner轮播对应实体类
 */

public class DataChannelModel {

    public int pic;             //Banner图
    public String name;             //Banner文案

}
