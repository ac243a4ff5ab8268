package com.tencent.sportsgames.model;

import java.io.Serializable;

public class BaseAdInfo implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 7924599639364805605L;
    public String title;//标题
    public String describe;//描述
    public String url;//跳转url
    public String image;//图片url
    public String type;//跳转类型
    public int targetId;//target id
    public String starttime;//开始时间
    public String endtime;//结束时间
}
