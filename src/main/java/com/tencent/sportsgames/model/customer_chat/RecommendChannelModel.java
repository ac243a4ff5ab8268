/*
 * Serializable holder for a recommendation window: the time it was first shown, its display text,
 * a list of recommended channels and an AnswerModel. All fields but answerModel are private and
 * reached through getters and setters.
 */
package com.tencent.sportsgames.model.customer_chat;

import java.io.Serializable;
import java.util.List;

public class RecommendChannelModel implements Serializable {

    // 展示创建窗口时间
    private long firstShowTime = 0l;
    // 窗口展示文案
    private String textSign;
    // 推荐团队
    private List<CustomerChannelModel> recommedChannelList;
    //图文消息
    public AnswerModel answerModel;

    /**
     * Stays 0 until setFirstShowTime is called.
     */
    public long getFirstShowTime() {
        return firstShowTime;
    }

    public void setFirstShowTime(long firstShowTime) {
        this.firstShowTime = firstShowTime;
    }

    public String getTextSign() {
        return textSign;
    }

    public void setTextSign(String textSign) {
        this.textSign = textSign;
    }

    public List<CustomerChannelModel> getRecommedChannelList() {
        return recommedChannelList;
    }

    public void setRecommedChannelList(List<CustomerChannelModel> recommedChannelList) {
        this.recommedChannelList = recommedChannelList;
    }
}
