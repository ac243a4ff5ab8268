/*
 * Turns a page key into the numeric page id used by TyeReport, or -1 when the key has no id. A key
 * that parses as an integer is returned as that number. Otherwise only the part after the last dot
 * is compared against a fixed set of simple class names.
 */
package com.tencent.sportsgames.module.report;

import android.text.TextUtils;

public class TyeReportIdMap {

    public static int getPageId(String key) {
        try{
           // Numeric keys pass through unchanged: "38" gives 38 and "-5" gives -5, which
           // addRegularReport then skips because it is negative.
           return Integer.parseInt(key);
        } catch(Exception e){
            e.printStackTrace();
        }


        try {
            // "com.a.ChannelActivity" becomes "ChannelActivity", which gives 4. A null key makes
            // split throw; the exception is caught and the null then meets the empty check below,
            // giving -1. A key of "." splits into no tokens, so the index throws and the key stays
            // ".", which matches nothing.
            String[] tokens = key.split("\\.");
            key = tokens[tokens.length - 1];
        }catch(Exception e){
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(key)) {
            return -1;
        }
        // Several names can share one id; for example, three screens report 2.
        if (key.equals("DiscoveryTopFragment") || key.equals("DiscoveryAttentionFragment")) {
            return 1;
        } else if (key.equals("SecondaryFragment") || key.equals("SalesActivityFragment") || key.equals("DiscoverySpecialColumnFragment")) {//发现-右二级页面-专栏
            return 2;
        } else if (key.equals("ChannelActivity")) {//频道页
            return 4;
        } else if (key.equals("GlobalSearchActivity")) {//全局搜索
            return 6;
        } else if (key.equals("DataChannelFragment")) {//数据中心
            return 7;
        } else if (key.equals("GameTagActivity")) {//头像-更换游戏
            return 21;
        } else if (key.equals("PublishActivity")) {//发帖
            return 35;
        } else if (key.equals("PublishPicActivity")) {//上传图片
            return 37;
        } else if (key.equals("SearchActivity")) {//搜索
            return 38;
        } else if (key.equals("CreateSubjectActivity")) {//创建话题
            return 39;
        } else if (key.equals("TopicForumFragment")) {//话题结果页
            return 40;
        } else if (key.equals("MineDataFragment")) {
            return 54;
        } else if (key.equals("AccountInfoActivity")) {
            return 56;
        } else if (key.equals("HtmlFragment")) {
            return 64;
        } else if (key.equals("LoginActivity")) {
            return 65;
        } else if (key.equals("SelectGameActivity")) {
            return 66;
        } else if (key.equals("BindManagerActivity")) {
            return 67;
        } else if (key.equals("PublishSelectGameActivity")) {
            return 68;
        } else if (key.equals("SettingActivity")) {
            return 69;
        } else if (key.equals("SettingNameActivity")) {
            return 70;
        } else if (key.equals("SettingSignatureActivity")) {
            return 71;
        } else if (key.equals("SettingSexActivity")) {
            return 72;
        } else if (key.equals("SettingPhoneActivity")) {
            return 73;
        } else if (key.equals("ReBindPhoneConfirmActivity")) {
            return 74;
        } else if (key.equals("ReBindPhoneActivity")) {
            return 75;
        } else if (key.equals("PrivacySettingActivity")) {
            return 76;
        }
        // Any name not listed here returns -1.
        return -1;
    }

}
