package com.tencent.sportsgames.model.customer_chat;

import java.io.Serializable;

/**
 * An answer is built from this only when idata and idata.ext are both present.
 */
public class ChatModel implements Serializable {
    public static int textType = 0, pageType = 1;

    /**
     * questionid : 50780
     * pval : 200
     * tag : null
     * subtag : null
     * q : 4月的活动什么时候发
     * gameid : 1500
     * question : 4月的活动什么时候发
     * answer : 4月2日将进行 amd之夜，你们都准备好了吧
     * algo_type : 0
     */
    public int type;
    public String q;
    public String answer;
    public ChatAnswerModel idata;

}
