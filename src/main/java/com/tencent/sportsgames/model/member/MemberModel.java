/*
 * Serializable member profile with the same fields as the forum manager model: nicknames,
 * pictures, sex, block state, phone and verification data, exported by parseToMap.
 */
package com.tencent.sportsgames.model.member;

import java.io.Serializable;
import java.util.HashMap;

public class MemberModel implements Serializable {
    public String openid;
    public String platNickName;
    public String platHeadPic;
    public String black;
    public String blackTime;
    public String appNickName;
    public String appHeadPic;
    public String appSex;
    public String appSign;
    public String platSex;
    public String phone;
    public int isBindPhone;
    public int isVerify;
    public String verifyInfo;

    /**
     * Returns a fresh HashMap with one entry per field, 14 in all, keyed by the field name.
     * isBindPhone and isVerify become Integer values, and unset strings map to null.
     */
    public HashMap<String,Object> parseToMap() {
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("openid",openid);
        hashMap.put("platNickName",platNickName);
        hashMap.put("platHeadPic",platHeadPic);
        hashMap.put("black",black);
        hashMap.put("blackTime",blackTime);
        hashMap.put("appNickName",appNickName);
        hashMap.put("appHeadPic",appHeadPic);
        hashMap.put("appSex",appSex);
        hashMap.put("appSign",appSign);
        hashMap.put("platSex",platSex);
        hashMap.put("phone",phone);
        hashMap.put("isBindPhone",isBindPhone);
        hashMap.put("isVerify",isVerify);
        hashMap.put("verifyInfo",verifyInfo);
        return hashMap;
    }
}
