package com.tencent.sportsgames.model.customer_chat;

import java.io.Serializable;

/**
 * AnswerModel.dataCovert fills every field except score, copying each one unchanged from
 * ChatAnswerModel.
 */
public class TGLogReportModel implements Serializable {


    /**
     * gameid : 1500
     * questionid : 50820
     */
    public String score;
    public String userid;//用户id，用来区分每个用户
    public String reqid;//算法请求唯一id
    public String gameid;//游戏id

    public String algo_type;//问答类型 0 FAQ ,
    public String questionid;//问题id

    /**
     * 正题为 200；
     * 换个说法为 100；
     * 换个说法被问的答案和正题不同时，同时上报两次；
     * 物理去重算在换个问法里
     */
    public String pval;
    public String tag;//第一级分类,如 游戏问题
    public String subtag;//二级分类 如 游戏规则

}
