package com.tencent.sportsgames.model.topic;

/**
 * A forum tile of the forum edit grid.
 */
public class TopicForumModel {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
