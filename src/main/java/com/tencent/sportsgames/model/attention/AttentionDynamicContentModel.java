/*
 * Carries the payload of one feed activity: a type code next to fields for several target kinds
 * (article, player, user, comment and forum tag), plus flat copies of user and account details.
 * Nothing here ties the filled fields to type, so any of the object fields may be null.
 */
package com.tencent.sportsgames.model.attention;

public class AttentionDynamicContentModel {
    public int type;
    public String pic;

    public String articleTitle;
    public String articleSummary;
    public String articleID;

    public String playerName;
    public String playerHead;

    public String userID;
    public String title;
    public String content;
    public String quoteId;
    public String quoteId2;
    public String comm;
    /**
     * commID is a long, while comment_id in AttentionCommentModel is a string.
     */
    public long commID;
    public String summary;
    public AttentionForumModel tag;
    public AttentionUserModel toUser;
    public AttentionCommentModel toComment;
    public AttentionUserModel user;
    public AttentionArticleModel article;
    public AttentionPlayerModel player;
    public AttentionCommentModel comment;
    /**
     * tagID is an int here, unlike the string tag_id inside tag.
     */
    public int tagID;
    public int isLike;
    public int likeNum;
    public int commentNum;
    public int viewNum;
    public long opTimeStamp;

    public String openid;
    public String majorOpenid;
    public String userSex;
    public String black;
    public String blackTime;
    public String iStatus;
    public String iBind;
    public String phone;
    public String isBindPhone;
    public String verifyInfo;
    public String isVerify;
    public String lastLoginTime;
    public String toUserContent;
}
