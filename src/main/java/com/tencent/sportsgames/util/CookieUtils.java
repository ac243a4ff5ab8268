/*
 * Fills the web view's cookie store with the signed-in user's identity so pages on one domain can
 * read it. setCookie wipes every stored cookie, takes a display name and avatar from the account
 * handler or, when loaded, the member profile, then writes one of two cookie sets chosen by
 * account type and syncs. clearCookie performs only the wipe and sync.
 */
package com.tencent.sportsgames.util;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.sportsgames.constant.AppConstants;
import com.tencent.sportsgames.helper.VersionHelper;
import com.tencent.sportsgames.model.member.MemberModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.member.MemberHandler;

import java.net.URLEncoder;

public class CookieUtils {

    public static void setCookie(Context context) {
        setCookie(context, "qq.com");
    }
    public static void setCookie(Context context, String url) {

        // The sync manager created here is the one whose sync() later flushes the written cookies
        // to storage.
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // Removes cookies for every domain, not just url, so values from a previous account cannot
        // survive; if neither account branch below matches, the store is left empty.
        cookieManager.removeAllCookie();


        cookieManager.setAcceptCookie(true);

        String nickName = AccountHandler.getInstance().getAccountNick();
        String iconStr = AccountHandler.getInstance().getAccountImgUrl();

        MemberModel memberInfo = MemberHandler.getInstance().getMemberInfo();
        if(memberInfo != null) {
            // The app-level value wins unless it is null or empty; for example appNickName "" and
            // platNickName "Ann" gives "Ann".
            nickName = TextUtils.isEmpty(memberInfo.appNickName) ? memberInfo.platNickName:memberInfo.appNickName;
            iconStr = TextUtils.isEmpty(memberInfo.appHeadPic) ? memberInfo.platHeadPic:memberInfo.appHeadPic;
            // Only the member avatar goes through UrlUtil.picHeadUrl; the account-handler avatar
            // is written unchanged.
            iconStr = UrlUtil.picHeadUrl(iconStr);
        }

            // The isQQChiefAccount test runs first, so an account reporting both types gets this
            // cookie set.
            if (AccountHandler.getInstance().isQQChiefAccount()){
                String openId =  AccountHandler.getInstance().getQQOpenId();
                String token = AccountHandler.getInstance().getQQAccessToken();
                // url serves as both cookie target and domain attribute, so it must be a bare
                // domain like the default, not a full URL.
                cookieManager.setCookie(url, "acctype=qc;domain="+url);
                // Only this openid carries max-age, 24*60*60 = 86400 seconds; the other cookies
                // have no expiry attribute.
                cookieManager.setCookie(url, "openid="+openId+";domain="+url+";max-age="+24 * 60 * 60);
                cookieManager.setCookie(url, "appid=YOUR_QQ_APP_ID;domain="+url);
                cookieManager.setCookie(url, "access_token="+token+";domain="+url);

                // The nickname is URL-encoded so ';' or non-ASCII characters cannot break the
                // cookie string; the avatar URL is not encoded.
                cookieManager.setCookie(url, "appNickName="+ URLEncoder.encode(nickName) +";domain="+url);
                cookieManager.setCookie(url, "appHeadImage="+iconStr+";domain="+url);
                cookieManager.setCookie(url, "appSource="+AppConstants.APP_PLATFORM+";domain="+url);
                cookieManager.setCookie(url, "appVersion="+ VersionHelper.getVersionCode()+";domain="+url);


                cookieSyncManager.sync();

            } else if(AccountHandler.getInstance().isWXChiefAccount()){

                String openId =  AccountHandler.getInstance().getWxOpenId();
                String accessToken =  AccountHandler.getInstance().getWxAccessToken();



                // Same cookie names as the first branch with acctype "wx", but openid here has no
                // max-age.
                cookieManager.setCookie(url, "acctype=wx;domain="+url);
                cookieManager.setCookie(url, "openid="+openId+";domain="+url);
                cookieManager.setCookie(url, "access_token="+accessToken+";domain="+url);
                cookieManager.setCookie(url, "appid="+"YOUR_WX_APP_ID"+";domain="+url);

                cookieManager.setCookie(url, "appNickName="+ URLEncoder.encode(nickName)+";domain="+url);
                cookieManager.setCookie(url, "appHeadImage="+iconStr+";domain="+url);
                cookieManager.setCookie(url, "appSource="+AppConstants.APP_PLATFORM+";domain="+url);
                cookieManager.setCookie(url, "appVersion="+ VersionHelper.getVersionCode()+";domain="+url);

                cookieSyncManager.sync();
            }

    }

    /**
     * Builds "userUin=...&nickName=...&userLoginTime=..." with the time in whole seconds, then
     * encodes the whole string again, so the nickname is encoded three times: a space becomes "+",
     * then "%2B", then "%252B".
     */
    private static String getIED_LOG_INFO2()
    {
        StringBuilder ied_log_info = new StringBuilder();
        String uin = AccountHandler.getInstance().getAccountId();
        String nickName = AccountHandler.getInstance().getAccountNick();
        String encodedNickName = URLEncoder.encode(nickName);
        int curSec = (int) (System.currentTimeMillis() / 1000L);
        encodedNickName = URLEncoder.encode(encodedNickName);
        ied_log_info.append("userUin=").append(uin)
                .append("&nickName=").append(encodedNickName)
                .append("&userLoginTime=").append(curSec + "");
        return URLEncoder.encode(ied_log_info.toString());
    }
    public static void clearCookie(Context context) {
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        cookieSyncManager.sync();
    }
}
