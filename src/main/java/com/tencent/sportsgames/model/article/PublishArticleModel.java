/*
 * Flat record of a published article; every field is a string except opTimeStamp, a long, so flags
 * such as essence, recommend, top and iRemoved are text rather than booleans.
 */
package com.tencent.sportsgames.model.article;

import java.io.Serializable;

public class PublishArticleModel implements Serializable{
    public String article_id;
    public String id;
    public String summary;
    public String pic;
    public String title;
    public String tagID;
    public String type;
    public String article_type;
    public String dtTime;
    public long opTimeStamp;
    public String essence;
    public String recommend;
    public String iRemoved;
    public String dtLatestComment;
    public String openid;
    public String top;
    public String content;

}
