/*
 * Describes an article in a followed-content feed, with counts, like state and tags, and with the
 * author given both as flat user fields and as a nested AttentionUserModel.
 */
package com.tencent.sportsgames.model.attention;

public class AttentionArticleModel {
    public String id;
    public String title;
    public String summary;
    public String article_id;
    public String type;
    public String article_type;
    public int viewNum;
    public int commentNum;
    public int likeNum;
    public String tagID;
    public String iRecommend;
    public String userOpenid;
    public String userNickName;
    public String userPic;
    public String pic;
    public String sRedirectURL;
    /**
     * tagids is an int array, while tagID is a single string.
     */
    public int[] tagids;
    public String source;
    public int isLike;
    public AttentionUserModel user;
    public long opTimeStamp;
}
