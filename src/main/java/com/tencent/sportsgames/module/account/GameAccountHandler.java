/*
 * Keeps the game accounts bound to the signed-in user and stores third-party login tokens in the
 * game_account_login table. The in-memory member list is filled from the disk cache by reInit and
 * emptied by Clear. getGameMember starts an asynchronous server request when the list is null, and
 * the reply goes to a GameMemberResponseHandler that is given this instance. Token rows are keyed
 * by the pair of the major account from AccountHandler and the third-party openid. Saving, reading
 * and deleting a row therefore all depend on AccountHandler already holding the right major
 * account.
 */
package com.tencent.sportsgames.module.account;

import android.content.ContentValues;
import android.text.TextUtils;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.cache.database.DBHelper;
import com.tencent.sportsgames.cache.database.DataBaseHelper;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.cache.CacheHelper;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.model.member.GameMemberModel;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class GameAccountHandler {
    public static final int TYPE_NONE = 0;// 标记为空
    public static final int TYPE_QQ = 1;// 标记为qq
    public static final int TYPE_WEIXIN = 2;//标记为微信


    /**
     * Base name passed to CacheHelper.getAccountCacheKey to build the disk-cache key under which
     * the member list is stored.
     */
    static String GAME_ACCOUNT_KEY = "GameAccount";
    // 单例实例
    private volatile static GameAccountHandler instance = null;
    // 用户信息
    ArrayList<GameMemberModel> member = null;


    /**
     * Private so that instances come only from getInstance; the DBHelper is made once here and
     * reused for every query below.
     */
    private GameAccountHandler() {
        mDbHelper = new DBHelper();
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked null test see a fully built
     * instance, and the lock stops two threads from each creating one.
     */
    public static GameAccountHandler getInstance() {
        if (instance == null) {
            synchronized (GameAccountHandler.class) {
                if (instance == null) {
                    instance = new GameAccountHandler();
                }
            }
        }
        return instance;
    }

    public void init() {
    }

    public void reInit() {
        try {
            // The cached object is cast without a check; a missing entry gives null, and any
            // exception, including a bad cast, also leaves member null, so the next getGameMember
            // goes to the server.
            member = (ArrayList<GameMemberModel>) CacheDiskUtils.getInstance().getSerializable(CacheHelper.getAccountCacheKey(GAME_ACCOUNT_KEY));
        } catch (Exception e) {
            e.printStackTrace();
            member = null;
        }
    }


    /**
     * Drops only the in-memory list; the disk cache and the database rows are left as they are.
     */
    public void Clear() {
        member = null;
    }

    public void getGameAccountList() {
    }

    /**
     * 获取服务器上的数据
     */
    public void loadGameAccountFromServer() {
        // Builds three parallel lists, each with one entry: the request path Bind/GetBindAccount,
        // one extra parameter whose name is empty, and its value tiyue.
        ArrayList<List<String>> reqPath = new ArrayList<List<String>>();
        reqPath.add(new ArrayList<String>(Arrays.asList("Bind", "GetBindAccount")));
        ArrayList<List<String>> extraParamName = new ArrayList<List<String>>();
        extraParamName.add(new ArrayList<String>(Arrays.asList("")));
        ArrayList<List<String>> extraParamValue = new ArrayList<List<String>>();
        extraParamValue.add(new ArrayList<String>(Arrays.asList("tiyue")));
        RequestParams params = HttpHelper.buildRequestParams(reqPath, extraParamName, extraParamValue);
        // Asynchronous GET: this method returns before any reply arrives, and the reply is handled
        // by GameMemberResponseHandler.
        MyHttpHandler.getInstance().get(
                UrlConstants.BASE_URL,
                params,
                new GameMemberResponseHandler(this)
        );
    }

    public void loadGameAccountFromDB() {

    }

    //获取游戏绑定账户信息
    public List<GameMemberModel> getGameMember() {
        // A null list means it was never loaded or the load failed; the request is only fired here
        // and not awaited, so this call still returns null.
        if (member == null) {
            loadGameAccountFromServer();
        }
        return member;
    }

    /**
     * Shared by every query method; it is set once in the constructor.
     */
    private volatile DBHelper mDbHelper;

    //数据库保存三方登录账号token信息
    public void dbSaveGameAccount(BaseAccount account, String accountType) {
        // Without an openid the row has no key, so nothing is written and no error is raised.
        if (TextUtils.isEmpty(account.getOpenid())) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("nick_name", account.getNickName());
        values.put("access_token", account.getAccessToken());
        values.put("expire_in", account.getExpireIn());
        // update_time is stored in seconds, while expire_in holds whatever the account returns;
        // for QQAccount that is an absolute time in milliseconds.
        values.put("update_time", System.currentTimeMillis() / 1000);
        // Only qc and wx set account_type, and only wx adds the two refresh columns. With wx the
        // account must be a WxAccount, or the cast throws ClassCastException, which is not caught.
        if (accountType.equals("qc")) {
            values.put("account_type", "qc");
        } else if (accountType.equals("wx")) {
            values.put("account_type", "wx");
            values.put("refresh_token", ((WxAccount) account).getRefreshToken());
            values.put("refresh_time", ((WxAccount) account).getLastRefreshTime());
        }

        String value = null;
        try {
            // Existence check: a non-empty openid coming back means the row exists. A failing
            // query leaves value null, so the code falls through to insert.
            value = mDbHelper.getValue("select openid from game_account_login where majorOpenid = ? and openid = ? ", new String[]{AccountHandler.getInstance().getMajorAccount(), account.getOpenid()});
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(value)) {
            // update
            try {
                // The where clause names openid first and majorOpenid second, the reverse of the
                // select above, and the argument array follows that order.
                DataBaseHelper.dbUpdate(SportsGamesApplicationLike.getMyApplicationContext(), "game_account_login", values, " openid = ? and majorOpenid =?", new String[]{account.getOpenid(), AccountHandler.getInstance().getMajorAccount()});
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // insert
            values.put("openid", account.getOpenid());
            values.put("majorOpenid", AccountHandler.getInstance().getMajorAccount());

            try {
                DataBaseHelper.dbInsert(SportsGamesApplicationLike.getMyApplicationContext(), "game_account_login", values);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    //根据三方账号的openid 获取对应的access_token
    public String getAcessTokenByOpenid(String openId) {
        // Gives the stored access token for a qc or wx row. It gives an empty string when there is
        // no row or the type is any other value. A null account_type also gives an empty string,
        // because the NullPointerException is caught.
        HashMap<String, String> value = mDbHelper.getOneRow("select * from game_account_login where majorOpenid = ? and openid = ? ", new String[]{AccountHandler.getInstance().getMajorAccount(), openId});
        if (value != null && value.size() > 0 && !TextUtils.isEmpty(value.get("openid"))) {
            try {
                if (value.get(("account_type")).equals("qc")) {
                    return value.get("access_token");
                } else if (value.get(("account_type")).equals("wx")) {
                    return value.get("access_token");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
        return "";
    }

    //根据三方账号的openid 获取账户本地的存储的三方登录信息
    public BaseAccount dbLoadAccount(String openId) {
        // Unlike the token lookup, nothing here is caught. A row without account_type throws
        // NullPointerException, and a null or non-numeric expire_in or refresh_time makes
        // Long.parseLong throw NumberFormatException.
        HashMap<String, String> value = mDbHelper.getOneRow("select * from game_account_login where majorOpenid = ? and openid = ? ", new String[]{AccountHandler.getInstance().getMajorAccount(), openId});
        if (value != null && value.size() > 0 && !TextUtils.isEmpty(value.get("openid"))) {
            if (value.get(("account_type")).equals("qc")) {
                // Built from only openid, token and expiry, so the profile getters of this
                // QQAccount return empty strings.
                return new QQAccount(value.get("openid"), value.get("access_token"), Long.parseLong(value.get("expire_in")));
            } else if (value.get(("account_type")).equals("wx")) {
                return new WxAccount(value.get("openid"), value.get("access_token"), value.get("refresh_token"), Long.parseLong(value.get("refresh_time")), Long.parseLong(value.get("expire_in")));
            }
            return null;
        }
        return null;
    }

    /**
     * Returns false only when the delete throws; deleting an openid that has no row still returns
     * true.
     */
    public boolean dbClearAccount(String openId) {
        try {
            DataBaseHelper.dbDelete(SportsGamesApplicationLike.getMyApplicationContext(), "game_account_login", " openid = ? and majorOpenid =?", new String[]{openId, AccountHandler.getInstance().getMajorAccount()});
        } catch (Throwable e) {
            return false;
        }
        return true;
    }


}
