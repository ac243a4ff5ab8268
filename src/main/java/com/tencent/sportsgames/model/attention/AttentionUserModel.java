/*
 * Identifies a user by id, nickname, user type and picture.
 */
package com.tencent.sportsgames.model.attention;

public class AttentionUserModel {
    public String user_id;
    public String nickname;
    public String user_type;
    public String pic;
}
