/*
 * Serializable holder of a platform member's user id, major and regular openids, phone, app and
 * platform profile fields, and internal-flag and account-type ints.
 */
package com.tencent.sportsgames.model.member;

import java.io.Serializable;

public class PlatMemberModel implements Serializable {
    public String userID;
    public String majorOpenid;
    public String openid;
    public String phone;
    public String appNickName;
    public String appHeadPic;
    public String appSex;
    public String appSign;
    public String platNickName;
    public String platHeadPic;
    public String platSex;
    public int isInternal;
    public int accountType;
}
