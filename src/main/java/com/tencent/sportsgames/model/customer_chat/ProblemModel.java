/*
 * Serializable question entry. The title accessors map to question, the ID accessors to id and the
 * answer accessors to answer_id, so getProblemAnswer yields an answer ID rather than answer text.
 */
package com.tencent.sportsgames.model.customer_chat;

import java.io.Serializable;

public class ProblemModel implements Serializable {

    public String question;//文本问题
    public String id;//问题ID
    public String answer_id;// 答案ID
    public int type;//问题类型
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    public String getProblemTitle() {
        return question;
    }

    public void setProblemTitle(String question) {
        this.question = question;
    }

    public String getProblemID() {
        return id;
    }

    public void setProblemID(String problemID) {
        this.id = problemID;
    }

    public String getProblemAnswer() {
        return answer_id;
    }

    public void setProblemAnswer(String problemAnswer) {
        this.answer_id = problemAnswer;
    }
}
