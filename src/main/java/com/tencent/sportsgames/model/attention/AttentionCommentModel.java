/*
 * Holds a referenced comment's id, text, picture and removed flag, all as strings.
 */
package com.tencent.sportsgames.model.attention;

public class AttentionCommentModel {
    public String comment_id;
    public String content;
    public String pic;
    public String removed;
}
