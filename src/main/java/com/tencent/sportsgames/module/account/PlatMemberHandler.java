/*
 * Holds the user's platform accounts as a map from key to PlatMemberModel, together with the major
 * account id. The map comes from the disk cache in reInit, from the server through
 * getChiefAccountFromServer, or from edits made by addMember and removeMember. The server reply
 * goes to a PlatMemberResponseHandler, which is given both this instance and the caller's
 * callback. setMajorAccount also pushes the id into AccountHandler, so the two handlers hold the
 * same major account.
 */
package com.tencent.sportsgames.module.account;

import android.text.TextUtils;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.cache.CacheHelper;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.model.member.PlatMemberModel;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PlatMemberHandler
{
    private volatile static PlatMemberHandler instance = null;
    /**
     * Null means not loaded; keys are whatever strings callers pass to addMember and removeMember.
     */
    HashMap<String, PlatMemberModel> member = null;
    /**
     * Null at start and empty after Clear; getMajorAccount treats both as unknown and asks the
     * server.
     */
    private String majorAccount;
    private static final String PLAT_ACCOUNT_KEY  = "plat";

    private static final String MAJOR_ACCOUNT_KEY  = "major";


    public static PlatMemberHandler getInstance()
    {
        if (instance == null)
        {
            synchronized (PlatMemberHandler.class)
            {
                if (instance == null)
                {
                    instance = new PlatMemberHandler();
                }
            }
        }
        return instance;
    }

    public void reInit()
    {
        try
        {
            // Uses getOnlyAccountCacheKey, a different key builder from GameAccountHandler's. As
            // there, any exception, including a bad cast, leaves member null.
            member = (HashMap<String, PlatMemberModel>) CacheDiskUtils.getInstance().getSerializable(CacheHelper.getOnlyAccountCacheKey(PLAT_ACCOUNT_KEY));
        } catch (Exception e)
        {
            e.printStackTrace();
            member = null;
        }

    }

    public void Clear()
    {
        member = null;
        // Only the local copy is emptied; the value AccountHandler received earlier is not reset
        // here.
        majorAccount="";
    }


    /**
     * When the major account is known, everything runs synchronously: onSuccess gets the current
     * map, which may be null, and onFinish follows. Otherwise the callback is handed to the server
     * request. A null callback is allowed on both paths.
     */
    public void getMajorAccount(final CallBack callBack)
    {
        if (TextUtils.isEmpty(majorAccount))
        {
            getChiefAccountFromServer(callBack);
        }else
        {

            if (callBack != null)
            {
                callBack.onSuccess(member);
                callBack.onFinish();
            }
            // Sets the same value again so that AccountHandler receives it once more.
            setMajorAccount(majorAccount);

        }
    }


    public void setMajorAccount(String majorAccount)
    {
        this.majorAccount = majorAccount;
        AccountHandler.getInstance().setMajorAccount(majorAccount);

    }

    /***
     * 从服务器获取平台账号信息
     */
    public void getChiefAccountFromServer(final CallBack callBack)
    {
        // Parallel single-entry lists, as in GameAccountHandler: path AppUser/getCommPlatInfo, one
        // parameter with an empty name and the value tiyue.
        ArrayList<List<String>> reqPath = new ArrayList<List<String>>();
        reqPath.add(new ArrayList<String>(Arrays.asList("AppUser", "getCommPlatInfo")));
        ArrayList<List<String>> extraParamName = new ArrayList<List<String>>();
        extraParamName.add(new ArrayList<String>(Arrays.asList("")));
        ArrayList<List<String>> extraParamValue = new ArrayList<List<String>>();
        extraParamValue.add(new ArrayList<String>(Arrays.asList("tiyue")));
        RequestParams params = HttpHelper.buildRequestParams(reqPath, extraParamName, extraParamValue);

        MyHttpHandler.getInstance().get(
                UrlConstants.BASE_URL,
                params,
                new PlatMemberResponseHandler(this, callBack)
        );
    }



    /**
     * Fires the request without waiting for it, so the first call before any load returns null.
     */
    public HashMap<String, PlatMemberModel> getPlatMember()
    {
        if (member == null)
        {
            getChiefAccountFromServer(null);
        }
        return member;
    }

    /**
     * The callback must not be null when the map is already loaded. On that path only onSuccess is
     * called, not onFinish, unlike the cached path in getMajorAccount.
     */
    public void getPlatMember(final CallBack callBack)
    {

        if (member != null)
        {
            callBack.onSuccess(member);
        }else
        {
            getChiefAccountFromServer(callBack);

        }
    }


    /**
     * No-op when the map is null or the key is absent.
     */
    public void removeMember(String key)
    {
        if (member == null)
        {
            return;
        }
        if (!member.containsKey(key))
        {
            return;
        }
        member.remove(key);
    }

    /**
     * Copies only the openid and nick name; any other fields of the model keep their defaults.
     */
    public PlatMemberModel accountToMember(BaseAccount account)
    {
        PlatMemberModel memberModel = new PlatMemberModel();
        memberModel.openid  = account.getOpenid();
        memberModel.platNickName  = account.getNickName();
        // 2: 微信, 1: QQ
        memberModel.accountType =  (account.getAccountType()==  "wx") ? 2 : 1;
        return  memberModel;
    }


    /**
     * Creates the map on first use; an existing key has its model replaced.
     */
    public void addMember(String key, PlatMemberModel bindMemberModel)
    {
        if (member == null)
        {
            member = new HashMap<>();
        }
        member.put(key, bindMemberModel);
    }

    /**
     * Results from getMajorAccount, getPlatMember and the server response handler; on the cached
     * path of getMajorAccount, onFinish comes after onSuccess.
     */
    public interface CallBack
    {
        void onSuccess(HashMap<String,PlatMemberModel> platMember);
        void onFail();
        void onFinish();
    }


    boolean isInternal=false;

    public boolean getIsInternal()
    {
        return  isInternal;

    }


}
