/*
 * Identifies a player by id, game, display name and avatar.
 */
package com.tencent.sportsgames.model.attention;

public class AttentionPlayerModel {
    public String player_id;
    public String game;
    public String player_name;
    public String player_avatar;
}
