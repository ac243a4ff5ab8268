/*
 * Holds the text of a message the user sent, with one getter and one setter.
 */
package com.tencent.sportsgames.model.customer_chat;

public class UserAskModel {

    /**
     * 用户发送的消息
     */
    private String askContent;

    public String getAskContent() {
        return askContent;
    }

    public void setAskContent(String askContent) {
        this.askContent = askContent;
    }
}
