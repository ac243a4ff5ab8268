/*
 * Serializable data for one help page. The title is name, getLabelList returns sub_tags and
 * getProblemList returns common_question; each setter writes the same field its getter reads.
 */
package com.tencent.sportsgames.model.customer_chat;

import java.io.Serializable;
import java.util.List;

public class ProblemViewPagerModel implements Serializable {
    public int id; // 分类id
    public String name; //名字 游戏信息 等
    public List<ProblemLabelModel> sub_tags;
    public List<ProblemModel> common_question;

    public String getTitle() {
        return name;
    }

    public void setTitle(String title) {
        this.name = title;
    }

    public List<ProblemLabelModel> getLabelList() {
        return sub_tags;
    }

    public void setLabelList(List<ProblemLabelModel> labelList) {
        this.sub_tags = labelList;
    }

    public List<ProblemModel> getProblemList() {
        return common_question;
    }

    public void setProblemList(List<ProblemModel> common_question) {
        this.common_question = common_question;
    }
}
