/*
 * Serializable forum group with an id, name and picture, holding its child forums in tag2 as
 * ForumModel items.
 */
package com.tencent.sportsgames.model.topic;

import java.io.Serializable;
import java.util.List;

public class ForumDataModel implements Serializable{
    public String id;
    public String name;
    public String pic;
    public List<ForumModel> tag2;
}
