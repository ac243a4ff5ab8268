/*
 * Refers to a forum tag by its id, which is kept as a string.
 */
package com.tencent.sportsgames.model.attention;

public class AttentionForumModel {
    public String tag_id;
}
