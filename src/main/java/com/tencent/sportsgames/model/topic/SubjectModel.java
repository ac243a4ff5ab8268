/*
 * Serializable topic record whose hot-topic flag and article count are kept as strings; equality
 * goes by id only.
 */
package com.tencent.sportsgames.model.topic;

import java.io.Serializable;

public class SubjectModel implements Serializable {
    public String name;
    public String introduction;
    public String background;
    public String id;
    public String highlight;//热门话题(true or false)
    public String article_num;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SubjectModel)) return false;
        SubjectModel subjectModel = (SubjectModel) o;
        // This object's id must be non-null, because equals is called on it directly; the other
        // side's id may be null.
        return id.equals(subjectModel.id);
    }

    /**
     * Wraps the name in hash signs, e.g. "running" gives "#running#".
     */
    public String getTopicName() {
        return "#" + name + "#";
    }
}
