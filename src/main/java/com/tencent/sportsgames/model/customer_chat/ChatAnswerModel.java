package com.tencent.sportsgames.model.customer_chat;

import java.io.Serializable;

/**
 * All ids and pval are kept as strings and copied into TGLogReportModel by AnswerModel.dataCovert.
 */
public class ChatAnswerModel implements Serializable {

    /**
     * aid : 51025_035d5980
     * summary : 摘要
     * qid : 50780_ba0dda22
     */

    public String userid;//用户id，用来区分每个用户
    public String question;//算法建议问题，应为多次建议，此为最终确认的问题
    public String answer;//算法返回答案
    public String reqid;//算法请求唯一id
    public String gameid;//游戏id

    public String algo_type;//问答类型 0 FAQ,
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
    public Ext ext;

    /**
     * aid and qid become the answer id and problem id in AnswerModel.
     */
    public class Ext implements Serializable {
        public String aid; //答案ID
        public String pic;//图片
        public String summary;//摘要
        public String qid; //问题ID
    }
}
