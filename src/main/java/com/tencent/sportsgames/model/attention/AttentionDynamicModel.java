/*
 * Wraps one feed activity with the actor's openid, time, removed flag and op type, plus names,
 * avatars and sex taken both from the platform and from the app.
 */
package com.tencent.sportsgames.model.attention;

public class AttentionDynamicModel {
    public String openid;
    public String dtTime;
    public AttentionDynamicContentModel content;
    public String iRemoved;
    public String opType;

    public String platNickName;
    public String platHeadPic;
    public String platSex;

    public String appHeadPic;
    public String appNickName;
    public String appSign;
    public String appSex;
}
