/*
 * Holds the signed-in member's profile in a singleton. It is first loaded from the per-account
 * disk cache; otherwise requestMemberInfo fetches it, and MemberResponseHandler stores the result
 * back into member and the cache. The getters derive display values from member and fall back to
 * fixed strings when it is null. Clear drops only the in-memory copy; reInit reloads it from disk.
 */
package com.tencent.sportsgames.module.member;

import android.text.TextUtils;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.cache.CacheHelper;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.model.member.MemberModel;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.util.UrlUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MemberHandler {
    static String MEMBER_KEY = "MemberInfo";

    /**
     * null means not loaded; written by reInit, Clear, setMemberInfo and MemberResponseHandler.
     */
    MemberModel member = null;

    // 获取实例
    private static volatile MemberHandler instance;
    public static MemberHandler getInstance() {
        if (instance == null) {
            synchronized (MemberHandler.class) {
                if (instance == null) {
                    instance = new MemberHandler();
                }
            }
        }
        return instance;
    }

    private MemberHandler(){ reInit(); }

    public void reInit(){
        try {
            // Any failure reading or casting the cached object leaves member null, so
            // getMemberInfo fetches afresh.
            member = (MemberModel) CacheDiskUtils.getInstance().getSerializable(CacheHelper.getOnlyAccountCacheKey(MEMBER_KEY));
        }catch (Exception e){
            e.printStackTrace();
            member = null;
        }
    }

    public void Clear(){
        member = null;
    }

    public interface CallBack {
        void onSuccess(MemberModel result, boolean cache);

        void onFail();

        void onFinish();
    }

    public MemberModel getMemberInfo(){
        // Does not block: while member is null this starts a fetch and returns null, and the reply
        // sets member for later calls.
        if(member == null){
            requestMemberInfo(null);
        }
        return member;
    }

    public void getMemberInfo(CallBack callBack){
        // A cached member with an empty openid is treated as missing and fetched again. A hit
        // calls onSuccess with cache true, then onFinish.
        if(member == null || TextUtils.isEmpty(member.openid)){
            requestMemberInfo(callBack);
        }else{
            if(null != callBack){
                callBack.onSuccess(member,true);
                callBack.onFinish();
            }
        }
    }

    public void setMemberInfo(MemberModel memberModel){
        member = memberModel;
        CacheHelper.putAccountCache(CacheHelper.getAccountCacheKey(MEMBER_KEY), member);
    }

    public void requestMemberInfo(CallBack callBack) {
        final List<List<String>> mList = new ArrayList<>();
        List<String> ml0 = new ArrayList<>(Arrays.asList("AppUser","getOtherUserInfo"));
        mList.add(ml0);

        final List<List<String>> dList = new ArrayList<>();
        List<String> dl0 = new ArrayList<>(Arrays.asList(""));
        dList.add(dl0);

        final RequestParams params = new RequestParams();
        params.add("m",HttpHelper.toParams(mList));
        params.add("d",HttpHelper.toParams(dList));
        params.add("s1",HttpHelper.S1_DIVIDER);
        params.add("s2",HttpHelper.S2_DIVIDER);
        params.add("game", "tiyue");

        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL,
                                        params,
                                        new MemberResponseHandler(this, callBack));

    }

    public String getMemberNick(){
        // Returns "0" when no member is loaded. Otherwise the platform nickname wins over the app
        // nickname, and an empty string is returned when both are empty.
        if(member == null) return "0";

        if(!TextUtils.isEmpty(member.platNickName)) return member.platNickName;
        if(!TextUtils.isEmpty(member.appNickName)) return member.appNickName;

        return "";
    }

    public String getMemberHeadUrl(){
        // Unlike the nickname, the app head picture wins over the platform one. The chosen value
        // goes through picHeadUrl and then fixImageUrl, with the same "0" and empty-string
        // fallbacks as getMemberNick.
        if(member == null) return "0";

        if(!TextUtils.isEmpty(member.appHeadPic)) return UrlUtil.fixImageUrl(UrlUtil.picHeadUrl(member.appHeadPic));
        if(!TextUtils.isEmpty(member.platHeadPic)) return UrlUtil.fixImageUrl(UrlUtil.picHeadUrl(member.platHeadPic));

        return "";
    }

    /**
     * The gender the assistant is told: appSex "0" (or none) defers to platSex; "2" means female,
     * anything else male, as does having no member.
     */
    public String getMemberSex(){
        if(member == null) return "male";
        String sex = TextUtils.isEmpty(member.appSex) || member.appSex.equals("0") ? member.platSex : member.appSex;
        return "2".equals(sex) ? "female" : "male";
    }
}
