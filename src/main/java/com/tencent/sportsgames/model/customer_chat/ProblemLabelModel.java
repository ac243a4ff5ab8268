/*
 * Serializable label holding a name, an ID and its list of questions; the label-title accessors
 * read and write name.
 */
package com.tencent.sportsgames.model.customer_chat;

import java.io.Serializable;
import java.util.List;

public class ProblemLabelModel implements Serializable {
    public String name;
    public List<ProblemModel> problemList;
    public String id;// 标签ID

    public String getProblemLabelTitle() {
        return name;
    }

    public void setProblemLabelTitle(String name) {
        this.name = name;
    }

    public List<ProblemModel> getProblemList() {
        return problemList;
    }

    public void setProblemList(List<ProblemModel> problemList) {
        this.problemList = problemList;
    }
}
