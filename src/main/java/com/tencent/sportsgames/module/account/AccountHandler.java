/*
 * Keeps the app's signed-in QQ and WeChat accounts in one lazily created singleton. The accounts
 * are loaded from the qq_login and wx_login tables when the instance is first built, and written
 * back by update-or-insert keyed on open id. Both accounts can be held at once; mAccountType marks
 * the chief one, and the common getters read whichever account it names, returning "" when none is
 * chief. Logout clears memory and deletes both tables' rows. Account-switch events go to a
 * lock-guarded listener list and to a single listener that is cleared after it fires.
 */
package com.tencent.sportsgames.module.account;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.cache.database.DBHelper;
import com.tencent.sportsgames.cache.database.DataBaseHelper;
import com.tencent.sportsgames.cache.preference.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountHandler {

	/**
	 * Values of mAccountType; TYPE_NONE means no chief account, and getAccountType also returns
	 * these for an id string.
	 */
	public static final int TYPE_NONE = 0;
	public static final int TYPE_QQ = 1;
	public static final int TYPE_WEIXIN = 2;

	private static volatile AccountHandler instance = null;
	/**
	 * Chief account type; the common getters dispatch on it, and each dbSave method writes the
	 * chief level only into the matching table's row.
	 */
	private int mAccountType = TYPE_NONE;
	private QQAccount mQQAccount = null;
	private WxAccount mWxAccount = null;
	/**
	 * Separate id string untouched by login, logout, load or save; only setMajorAccount and
	 * clearAccount change it.
	 */
	private String majorAccount = null;
	/**
	 * Used for the read queries here; writes go through the static DataBaseHelper with the
	 * application context.
	 */
	private volatile DBHelper mDbHelper = new DBHelper();

	/**
	 * Registered switch listeners; add, remove and notification all lock on this instance around
	 * the list.
	 */
	private volatile List<OnAccountSwitchListener> mAccountSwitchListenerList = new ArrayList<OnAccountSwitchListener>();
	/**
	 * Notified after the list and then set to null, so it receives at most one event.
	 */
	private volatile OnAccountSwitchListener mAccountSwitchListener = null;

	private AccountHandler() {
	}

	/**
	 * Double-checked locking: the volatile instance is read into a local once on the fast path,
	 * and is assigned only after construction and loading finish, so other threads never see a
	 * half-loaded handler.
	 */
	public static AccountHandler getInstance() {
		AccountHandler result = instance;
		if (result == null) {
			synchronized (AccountHandler.class) {
				result = instance;
				if (result == null) {
					result = new AccountHandler();
					// The stored rows are loaded under the lock before the instance is published.
					result.init();
					instance = result;
				}
			}
		}
		return result;
	}

	public void init() {
		dbLoad();
	}

	/**
	 * QQ is loaded before WeChat, so if both rows carry the chief level, TYPE_WEIXIN ends up
	 * chief.
	 */
	public void dbLoad() {
		dbLoadQQAccount();
		dbLoadWxAccount();
	}
	/**
	 * Touches the database only; the in-memory accounts are left as they are.
	 */
	public void dbSave() {
		dbSaveQQAccount();
		dbSaveWxAccount();
	}
	/**
	 * Deletes every row from both tables; the in-memory accounts stay until logout clears them.
	 */
	public void dbClear() {
		dbClearQQAccount();
		dbClearWxAccount();
	}

	/**
	 * Builds the QQ account from the first qq_login row and skips rows without an openid.
	 * expire_in goes straight to Long.parseLong, so a missing or non-numeric value throws
	 * NumberFormatException, which the outer catch passes on unchanged.
	 */
	private void dbLoadQQAccount() {
		HashMap<String, String> record;

		try {
			record = mDbHelper
					.getOneRow("select * from qq_login");
			if (record != null && record.size() > 0) {
				if (!TextUtils.isEmpty(record
						.get("openid"))) {
					setQQAccount(new QQAccount(
							record.get("openid"),
							record.get("access_token"),
							record.get("nick_name"),
							record.get("img_url"),
							record.get("biz"),
							record.get("qnick_name"),
							record.get("qimage_url"),
							Long.parseLong(record.get("expire_in"))
					));

					// Only an acc_level equal, ignoring case, to the chief level sets the type;
					// otherwise mAccountType keeps its prior value.
					if (!TextUtils.isEmpty(record.get("acc_level")) && 
							record.get("acc_level")
								.equalsIgnoreCase(AccountConstants.ACCOUNT_LEVEL_CHIEF)) {
						setChiefAccountType(AccountHandler.TYPE_QQ);
					}
					
					// One-time migration per openid: if the square_msg table for this account
					// lacks a topic_Id column, the flag is stored and the column is added. An
					// empty table makes moveToLast false, so nothing is flagged and the check runs
					// again on the next load. Errors here are only printed, so loading still
					// completes.
					if (!SharedPreferencesUtil.getInstance().contains("square_msg_set_topicId_"+record.get("openid"))){
						Cursor cursor = null;
						try {
							cursor = DataBaseHelper.dbRawQuery(
									SportsGamesApplicationLike.getMyApplicationContext(), "SELECT * FROM 'square_msg_"
											+ record.get("openid")
											+ "'", null);
							if (cursor != null && cursor.moveToLast()) {
								if (cursor.getColumnIndex("topic_Id") == -1) {
									SharedPreferencesUtil.getInstance().saveString("square_msg_set_topicId_" + record.get("openid"), "1");
									DataBaseHelper
											.dbExecuteSQL(
												SportsGamesApplicationLike.getMyApplicationContext(),
												"ALTER TABLE 'square_msg_" + record.get("openid")
														+ "' ADD COLUMN topic_Id INTEGER");
								}
							}
						} catch (Throwable e) {
							e.printStackTrace();
						}
						finally {
							if(cursor != null){
								cursor.close();
							}
						}
					}
					
					
				}
			}
		} catch (Throwable e) {
			// Passes the original throwable on, checked or not, without wrapping it.
			throw AccountHandler.<RuntimeException>rethrow(e);
		}
	}

	/**
	 * Upserts the in-memory QQ account. It returns early with no openid; otherwise it updates the
	 * row matching the openid, or inserts a new row with the openid added. For example, with chief
	 * type TYPE_WEIXIN the QQ row is written with the second level.
	 */
	public void dbSaveQQAccount() {
		if (TextUtils.isEmpty(getQQOpenId())) {
			return;
		}

		ContentValues values = new ContentValues();
		values.put("nick_name", getQQNick());
		values.put("img_url", getQQImgUrl());
		values.put("access_token", getQQAccessToken());
		values.put("expire_in",
				getQQAccount().getExpireIn());
		values.put("biz", getQQGlobalBiz());
		values.put("qnick_name", getQQqNickName());
		values.put("qimage_url", getQQqHeadImage());
		if (getChiefAccountType() == TYPE_QQ) {
			values.put("acc_level",
					AccountConstants.ACCOUNT_LEVEL_CHIEF);
		} else {
			values.put("acc_level",
					AccountConstants.ACCOUNT_LEVEL_SECOND);
		}

		// If the lookup throws, query stays null and the insert branch runs.
		String query = null;
		try {
			query = mDbHelper.getValue(
					"select openid from qq_login where openid = ?",
					new String[]{ getQQOpenId() });
		} catch (Throwable e1) {
			e1.printStackTrace();
		}
		if (!TextUtils.isEmpty(query)) {
			try {
				DataBaseHelper.dbUpdate(SportsGamesApplicationLike.getMyApplicationContext(),
						"qq_login", values, " openid = ?", new String[]{
								getQQOpenId()
							});
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else {
			values.put("openid", getQQOpenId());
			try {
				DataBaseHelper.dbInsert(SportsGamesApplicationLike.getMyApplicationContext(),
						"qq_login", values);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Loads WeChat from the first wx_login row, keyed by the open_id column. Unlike QQ, a missing
	 * or non-numeric expire_in or refresh_time falls back to the current time instead of failing
	 * the load.
	 */
	private void dbLoadWxAccount() {
		HashMap<String, String> record;

		try {
			record = mDbHelper
					.getOneRow("select * from wx_login");
			if (record != null && record.size() > 0) {
				if (!TextUtils.isEmpty(record.get("open_id"))) {
					// The constructor gets the current time; expire_in and refresh_time are then
					// overwritten from the row below.
					WxAccount account = new WxAccount(
							record.get("open_id"),
							record.get("access_token"),
							record.get("refresh_token"),
							record.get("nick_name"),
							record.get("img_url"),
							record.get("wxnick_name"),
							record.get("wximg_url"),
							System.currentTimeMillis()
					);

					try{
						account.setExpiresIn(Long.parseLong(record.get("expire_in")));
					} catch (Exception e) {
						account.setExpiresIn(System.currentTimeMillis());
					}
					try{
						account.setLastRefreshTime(Long.parseLong(record.get("refresh_time")));
					} catch (Exception e) {
						account.setLastRefreshTime(System.currentTimeMillis());
					}

					account.setBiz(record.get("biz"));

					setWxAccount(account);

					if (!TextUtils.isEmpty(record.get("acc_level")) &&
							record.get("acc_level")
									.equalsIgnoreCase(AccountConstants.ACCOUNT_LEVEL_CHIEF)) {
						setChiefAccountType(AccountHandler.TYPE_WEIXIN);
					}

					// Same one-time topic_Id migration as for QQ, keyed by the WeChat open id.
					if (!SharedPreferencesUtil.getInstance().contains("square_msg_set_topicId_"+record.get("open_id"))){
						Cursor cursor = null;
						try {
							cursor = DataBaseHelper.dbRawQuery(
									SportsGamesApplicationLike.getMyApplicationContext(), "SELECT * FROM 'square_msg_"
											+ record.get("open_id")
											+ "'", null);
							if (cursor != null && cursor.moveToLast()) {
								if (cursor.getColumnIndex("topic_Id") == -1) {
									SharedPreferencesUtil.getInstance().saveString("square_msg_set_topicId_" + record.get("open_id"), "1");
									DataBaseHelper
											.dbExecuteSQL(
													SportsGamesApplicationLike.getMyApplicationContext(),
													"ALTER TABLE 'square_msg_" + record.get("open_id")
															+ "' ADD COLUMN topic_Id INTEGER");
								}
							}
						} catch (Throwable e) {
							e.printStackTrace();
						}
						finally {
							if(cursor != null){
								cursor.close();
							}
						}
					}


				}
			}
		} catch (Throwable e) {
			throw AccountHandler.<RuntimeException>rethrow(e);
		}
	}

	/**
	 * Same update-or-insert as dbSaveQQAccount against wx_login, also storing the refresh token
	 * and the last refresh time.
	 */
	public void dbSaveWxAccount() {
		if (getInstance().getWxAccount() == null || TextUtils.isEmpty(getWxOpenId())) {
			return;
		}

		ContentValues values = new ContentValues();
		values.put("nick_name", getWxNick());
		values.put("img_url", getWxImgUrl());
		// 微信相关

		values.put("wxnick_name", getwxNickName());
		values.put("wximg_url", getwxHeadImg());
		values.put("refresh_token", getWxRefreshToken());
		values.put("access_token", getWxAccessToken());
		values.put("refresh_time", getWxAccount().getLastRefreshTime());
		values.put("expire_in", getWxAccount().getExpiresIn());

		values.put("biz", getWxGlobalBiz());

		if (getChiefAccountType() == TYPE_WEIXIN) {
			values.put("acc_level",
					AccountConstants.ACCOUNT_LEVEL_CHIEF);
		} else {
			values.put("acc_level",
					AccountConstants.ACCOUNT_LEVEL_SECOND);
		}

		// A failed lookup leaves query null, which takes the insert branch.
		String query = null;
		try {
			query = mDbHelper.getValue(
					"select open_id from wx_login where open_id = ?",
					new String[]{ getWxOpenId() });
		} catch (Throwable e1) {
			e1.printStackTrace();
		}
		if (!TextUtils.isEmpty(query)) {
			try {
				DataBaseHelper.dbUpdate(SportsGamesApplicationLike.getMyApplicationContext(),
						"wx_login", values, " open_id = ?", new String[]{
								getWxOpenId()
							});
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else {
			values.put("open_id", getWxOpenId());
			try {
				DataBaseHelper.dbInsert(SportsGamesApplicationLike.getMyApplicationContext(),
						"wx_login", values);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Deletes all rows, since no where clause is given; any throwable is swallowed and reported as
	 * false.
	 */
	public boolean dbClearWxAccount() {
		try {
			DataBaseHelper.dbDelete(SportsGamesApplicationLike.getMyApplicationContext(),
					"wx_login", null, null);
		} catch (Throwable e) {
			return false;
		}
		return true;
	}

	/**
	 * Same as the WeChat clear: all rows go, and a failure returns false.
	 */
	public boolean dbClearQQAccount() {
		try {
			DataBaseHelper.dbDelete(SportsGamesApplicationLike.getMyApplicationContext(),
					"qq_login", null, null);
		} catch (Throwable e) {
			return false;
		}

		return true;
	}

	/**
	 * Resets the type and both accounts, then deletes both tables' rows; majorAccount and
	 * registered listeners are kept.
	 */
	public void logout() {
		mAccountType = TYPE_NONE;
		mQQAccount = null;
		mWxAccount = null;
		dbClear();
	}

	/**
	 * Drops the singleton; the next getInstance builds a fresh handler and reloads the accounts
	 * from the database.
	 */
	public final static void release() {
		if (instance != null) {
			instance = null;
		}

	}

	/**
	 * True when either account has both an open id and an access token, regardless of which one is
	 * chief.
	 */
	public boolean isLogin() {
		return isQQLogin() || isWXLogin();
	}
	
	/**
	 * Maps QQ to "qc" and WeChat to "wx"; any other type yields "".
	 */
	public String getChiefAccountTypeString() {
		String result = "";
		
		switch(mAccountType) {
		case TYPE_QQ:
			result = "qc";
			break;
		case TYPE_WEIXIN:
			result = "wx";
			break;
		}
		
		return result;
	}

	public int getChiefAccountType() {
		return mAccountType;
	}

	/**
	 * Accepts any int; a value other than TYPE_QQ or TYPE_WEIXIN makes the common getters below
	 * return "".
	 */
	public void setChiefAccountType(int mAccountType) {
		this.mAccountType = mAccountType;
	}

	/*=================================================
		Common Interface
	=================================================*/
	public String getAccountId() {
		// The common getters all switch on the chief type and start from "", so TYPE_NONE yields
		// an empty string rather than null.
		String id = "";

		switch(getChiefAccountType()){
			case TYPE_QQ:
				id = getQQOpenId();
				break;
			case TYPE_WEIXIN:
				id = getWxOpenId();
				break;
		}

		return id;
	}

	public String getAccountAccessToken() {
		String accessToken = "";

		switch (getChiefAccountType()){
			case TYPE_QQ:
				accessToken = getQQAccessToken();
				break;
			case TYPE_WEIXIN:
				accessToken = getWxAccessToken();
				break;
		}

		return accessToken;
	}

	public String getAccountNick(){
		String accountNick = "";

		switch (getChiefAccountType()){
			case TYPE_QQ:
				accountNick = getQQNick();
				break;
			case TYPE_WEIXIN:
				accountNick = getWxNick();
				break;
		}

		return accountNick;
	}

	public String getAccountImgUrl() {
		String accountImgUrl = "";

		switch (getChiefAccountType()){
			case TYPE_QQ:
				accountImgUrl = getQQImgUrl();
				break;
			case TYPE_WEIXIN:
				accountImgUrl = getWxImgUrl();
				break;
		}

		return accountImgUrl;
	}

	public String getAccountAppid() {
		String accountAppid = "";

		// Returns a fixed string per chief type rather than a value read from the account.
		switch (getChiefAccountType()){
			case TYPE_QQ:
				accountAppid = "YOUR_QQ_APP_ID";
				break;
			case TYPE_WEIXIN:
				accountAppid = "YOUR_WX_APP_ID";
				break;
		}

		return accountAppid;
	}

	public String getAccountGlobalBiz(){
		String globalbiz = "";

		switch (getChiefAccountType()){
			case TYPE_QQ:
				globalbiz = getQQGlobalBiz();
				break;
			case TYPE_WEIXIN:
				globalbiz = getWxGlobalBiz();
				break;
		}

		return globalbiz;
	}

	public void setAccountGlobalBiz(String bizName) {
		// Changes biz on the chief account and persists it at once. If that account object is
		// null, the setter does nothing and the save returns early on the empty open id.
		switch (getChiefAccountType()){
			case TYPE_QQ:
				setQQGlobalBiz(bizName);
				dbSaveQQAccount();
				break;
			case TYPE_WEIXIN:
				setWxGlobalBiz(bizName);
				dbSaveWxAccount();
				break;
		}
	}

	/*=================================================
		QQ Section
	=================================================*/

	public boolean isQQLogin() {
		// Requires both the open id and the token to be non-empty; an account with a blank token
		// counts as logged out.
		return !TextUtils.isEmpty(getQQOpenId()) && !TextUtils.isEmpty(getQQAccessToken());
	}

	public boolean isQQChiefAccount() {
		return TYPE_QQ == getChiefAccountType();
	}

	public String getQQOpenId() {
		// The accessors in these sections return "" when the account object is null instead of
		// throwing.
		if (getQQAccount() == null) {
			return "";
		}
		return getQQAccount().getOpenid();
	}

	public String getQQNick() {
		if (getQQAccount() == null) {
			return "";
		}
		return getQQAccount().getNickName();
	}

	public String getQQImgUrl() {
		if (getQQAccount() == null) {
			return "";
		}
		return getQQAccount().getImgUrl();
	}

	public String getQQAccessToken() {
		if (getQQAccount() == null) {
			return "";
		}
		return getQQAccount().getAccessToken();
	}

	public void setQQGlobalBiz(String biz) {
		// Changes memory only; dbSaveQQAccount must run to persist it.
		if (getQQAccount() == null) {
			return;
		}
		getQQAccount().setBiz(biz);
	}

	public String getQQGlobalBiz() {
		if (getQQAccount() == null) {
			return "";
		}
		return getQQAccount().getBiz();
	}

	/*======================================================
		WXAccount Section
	======================================================*/
	public boolean isWXLogin() {
		return !TextUtils.isEmpty(getWxOpenId()) && !TextUtils.isEmpty(getWxAccessToken());
	}

	public boolean isWXChiefAccount() {
		return TYPE_WEIXIN == getChiefAccountType();
	}

	public String getWxOpenId() {
		if (getWxAccount() == null) {
			return "";
		}
		return getWxAccount().getOpenid();
	}

	public String getWxNick() {
		if (getWxAccount() == null) {
			return "";
		}
		return getWxAccount().getNickName();
	}

	public String getWxImgUrl() {
		if (getWxAccount() == null) {
			return "";
		}
		return getWxAccount().getImgUrl();
	}

	public String getWxAccessToken() {
		if (getWxAccount() == null) {
			return "";
		}
		return getWxAccount().getAccessToken();
	}

	public String getWxRefreshToken() {
		if (getWxAccount() == null) {
			return "";
		}
		return getWxAccount().getRefreshToken();
	}

	public void setWxGlobalBiz(String biz) {
		// Changes memory only; persisting needs dbSaveWxAccount.
		if (getWxAccount() == null) {
			return;
		}
		getWxAccount().setBiz(biz);
	}

	public String getWxGlobalBiz() {
		if (getWxAccount() == null) {
			return "";
		}
		return getWxAccount().getBiz();
	}


	/*======================================================
		QQ QZone Section
	======================================================*/
	public String getQQqNickName() {
		if (getQQAccount() == null) {
			return "";
		}
		return getQQAccount().getqNickName();
	}

	public String getQQqHeadImage() {
		if (getQQAccount() == null) {
			return "";
		}
		return getQQAccount().getqImgUrl();
	}

	/*======================================================
		Wechat Section
	======================================================*/
	public String getwxNickName() {
		if (getWxAccount() == null) {
			return "";
		}
		return getWxAccount().getWxNickName();
	}

	public String getwxHeadImg() {
		if (getWxAccount() == null) {
			return "";
		}
		return getWxAccount().getWxImgUrl();
	}

	public QQAccount getQQAccount() {
		return mQQAccount;
	}

	public void setQQAccount(QQAccount mQQccount) {
		this.mQQAccount = mQQccount;
	}

	public void setChiefQQAccount(QQAccount qqAccount) {
		// Makes QQ chief and stores the account without saving; dbSave must run to persist the
		// chief level.
		mAccountType = TYPE_QQ;
		setQQAccount(qqAccount);
	}

	public WxAccount getWxAccount() {
		return mWxAccount;
	}

	public void setWxAccount(WxAccount wxAccount) {
		this.mWxAccount = wxAccount;
	}

	public void setChiefWxAccount(WxAccount wxAccount) {
		// Makes WeChat chief without saving, as with the QQ variant.
		mAccountType = TYPE_WEIXIN;
		setWxAccount(wxAccount);
	}

	public void clearAccount() {
		// Clears only majorAccount; the logged-in accounts and the chief type stay.
		setMajorAccount("");
	}

	private void switchAccount() {
		// Runs only when both accounts are logged in. It flips the chief type and copies biz from
		// the old chief to the new one: chief QQ with biz "a" becomes chief WeChat whose biz is
		// also "a".
		if (!isWXLogin() || !isQQLogin()) {
			return;
		}
		if (getChiefAccountType() == TYPE_QQ) {
			setChiefAccountType(TYPE_WEIXIN);
			if (null != getWxAccount() && null != getQQAccount()) {
				getWxAccount().setBiz(getQQAccount().getBiz());
			}
		} else {
			setChiefAccountType(TYPE_QQ);
			if (null != getWxAccount() && null != getQQAccount()) {
				getQQAccount().setBiz(getWxAccount().getBiz());
			}
		}
	}

	private void switchAccountWithBiz() {
		// Flips the chief type like switchAccount, but leaves each account's own biz as it is.
		if (!isWXLogin() || !isQQLogin()) {
			return;
		}

		if (getChiefAccountType() == TYPE_QQ) {
			setChiefAccountType(TYPE_WEIXIN);
		} else {
			setChiefAccountType(TYPE_QQ);
		}
	}

	public static interface CallBack {
		public void onSuccess();

		public void onFail();

		public void onFinish();
	}

	public void onAccountSwitch() {
		// The size check runs before the lock and again inside it. The loop sits inside one try,
		// so an exception from one listener skips the rest of the list; the single listener is
		// still called afterwards.
		if (mAccountSwitchListenerList != null
				&& mAccountSwitchListenerList.size() > 0) {
			synchronized (this) {
				if (mAccountSwitchListenerList != null
						&& mAccountSwitchListenerList.size() > 0) {
					try {
						for (OnAccountSwitchListener listener : mAccountSwitchListenerList) {
							if (listener != null) {
								listener.onAccountSwitch();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		if (mAccountSwitchListener != null) {
			mAccountSwitchListener.onAccountSwitch();
			mAccountSwitchListener = null;
		}
	}

	public void onAccountSwitchCanceled() {
		// Same order as onAccountSwitch: the list first under the lock, then the single listener,
		// which is then cleared.
		if (mAccountSwitchListenerList != null
				&& mAccountSwitchListenerList.size() > 0) {
			synchronized (this) {
				if (mAccountSwitchListenerList != null
						&& mAccountSwitchListenerList.size() > 0) {
					try {
						for (OnAccountSwitchListener listener : mAccountSwitchListenerList) {
							if (listener != null) {
								listener.onAccountSwitchCanceled();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		if (mAccountSwitchListener != null) {
			mAccountSwitchListener.onAccountSwitchCanceled();
			mAccountSwitchListener = null;
		}
	}

	/**
	 * 注册一个帐号切换监听器
	 */
	public void addOnAccountSwitchListener(OnAccountSwitchListener mAccountSwitchListener) {
		// Null listeners are ignored; duplicates are not checked, so a listener added twice is
		// notified twice.
		if (mAccountSwitchListenerList == null || mAccountSwitchListener == null) {
			return;
		}
		if (mAccountSwitchListenerList != null) {
			synchronized (this) {
				if (mAccountSwitchListenerList != null) {
					this.mAccountSwitchListenerList.add(mAccountSwitchListener);
				}
			}
		}
	}

	/**
	 * 取消注册一个帐号切换监听器
	 */
	public void removeOnAccountSwitchListener(OnAccountSwitchListener mAccountSwitchListener) {
		if (mAccountSwitchListenerList == null || mAccountSwitchListener == null) {
			return;
		}
		if (mAccountSwitchListenerList != null) {
			synchronized (this) {
				if (mAccountSwitchListenerList != null) {
					// List.remove drops only the first equal entry, so a listener added twice
					// needs two removals.
					this.mAccountSwitchListenerList.remove(mAccountSwitchListener);
				}
			}
		}
	}

	public String getMajorAccount() {
		// Maps null to "" so callers never get null.
		return null == this.majorAccount ? "" : this.majorAccount;
	}

	public void setMajorAccount(String id) {
		this.majorAccount = id;
	}



	public int getAccountType(String id) {
		int result = TYPE_NONE;

		// QQ ids are upper-case letters and digits; WeChat ids also allow lower case, '_' and '-'.
		// Every QQ match also matches the WeChat pattern, so QQ is tested first: "AB12" gives
		// TYPE_QQ, "ab_12" gives TYPE_WEIXIN, and "" or "a.b" gives TYPE_NONE.
		String qqReg = "^[A-Z0-9]+$";
		String weixinReg = "^[a-zA-Z0-9_\\-]+$";
		Pattern qqPattern = Pattern.compile(qqReg);
		Pattern wxPattern = Pattern.compile(weixinReg);
		Matcher wxMatcher = wxPattern.matcher(id);
		Matcher qqMatcher = qqPattern.matcher(id);

		if (qqMatcher.matches()) {
			result = TYPE_QQ;
		} else if (wxMatcher.matches()) {
			result = TYPE_WEIXIN;
		}

		return result;
	}

	public void refreshToken() {
		// Dispatches on the chief type; with TYPE_NONE nothing happens.
		if (AccountHandler.getInstance().isQQChiefAccount()) {
			QQLoginHandler.getInstance().queryLatestTokenInfo(
					new LogoutTokenListener(this));
		} else if (AccountHandler.getInstance().isWXChiefAccount()) {
			// A WeChat chief with no account object triggers an app-wide logout instead of a
			// refresh.
			if (getInstance().getWxAccount() == null) {
				SportsGamesApplicationLike.logout();
			} else {
				// The stored expiry is reset to 0 before the query is sent.
				getInstance().getWxAccount().setExpiresIn(0);
				WXLoginHandler.getInstance().queryLatestTokenInfo(new WxAccountRefreshListener(this));
			}
		}
	}

	// Rethrows the original throwable unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is erased, so the cast does no runtime check and the original throwable propagates as
		// is.
		throw (T) thrown;
	}

}
