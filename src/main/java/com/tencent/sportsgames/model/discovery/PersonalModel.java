/*
 * Serializable holder of a user's type, id, nickname, picture, sign, fan count, and follow and
 * big-V ints.
 */
package com.tencent.sportsgames.model.discovery;

import java.io.Serializable;

public class PersonalModel implements Serializable {
    public String user_type;
    public String user_id;
    public String nickname;
    public String pic;
    public String sign;
    public int fansNum;
    public int isFollow;
    public int isBigV;
}
