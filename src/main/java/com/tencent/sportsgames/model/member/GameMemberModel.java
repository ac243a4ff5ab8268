/*
 * Serializable holder of a game member's head picture, nickname, account type and openid.
 */
package com.tencent.sportsgames.model.member;

import java.io.Serializable;

public class GameMemberModel implements Serializable {
    public String head_pic;
    public String nickname;
    public String acctype;
    public String openid;
}
