/*
 * Keeps one process-wide cache of the account's bound game roles, grouped by game code, and
 * fetches it from the server whenever it is null or empty. requestGameRoleInfo sends a GetBindRole
 * request for the major account, and RoleListResponseHandler turns each returned JSON string into
 * a RoleModel through dealRoleInfo, refills roleModel and mirrors it into ChannelRoleManager via
 * transferToGameRole. dealRoleInfo maps each game's own field names onto the shared RoleModel
 * fields and, for most games, starts an area lookup whose AreaNameCallback later overwrites
 * areaName on the same model. roleModel is shared state written by the response handler; Clear
 * nulls it and reInit empties it, and either makes the next getRoleInfo call fetch again.
 */
package com.tencent.sportsgames.module.role;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.game.ChannelRoleManager;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.model.game.ChannelRoleModel;
import com.tencent.sportsgames.model.game.RoleModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.area.AreaHandler;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.util.MapToValueUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GameRoleHandler {
	private static String ROLE_KEY = "GameRoleInfo";

	/**
	 * Double-checked locking; it relies on the volatile instance field below so a fully
	 * constructed handler is seen by other threads.
	 */
	public static GameRoleHandler getInstance(){
			if(instance == null){
				synchronized(GameRoleHandler.class){
					if(instance == null)
						instance = new GameRoleHandler();
				}
			}
			return instance;
	}
	private static volatile GameRoleHandler instance = null;
	
	private GameRoleHandler(){
		// Starts with an empty map, so the first getRoleInfo call always triggers a request.
		reInit();
	}
	
	public void reInit() {
		try {
			roleModel = new HashMap<String, List<RoleModel>>();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void Clear(){
		// After this the response handler creates a new map on the next successful fetch.
		roleModel = null;
	}

	//游戏角色信息实体类
	Map<String, List<RoleModel>> roleModel;

	/**获取游戏角色信息
	 * @return 游戏角色
	 */
	public Map<String, List<RoleModel>> getRoleInfo()
	{
		// 如果为空或数据无效时，进行获取角色
		if (roleModel == null || roleModel.isEmpty()) {
			// 获取游戏角色
			requestGameRoleInfo(null);
		}

		// The fetched roles arrive through RoleListResponseHandler, not as this return value, so a
		// first call gets the map as it stood when the request was sent, empty or null.
		return roleModel;
	}
	/**
	 * Served from cache, the callback gets onSuccess with localData true and then onFinish;
	 * otherwise the response handler reports later with localData false.
	 */
	public void getRoleInfo(final CallBack back)
	{
		// 如果为空或数据无效时，进行获取角色
		if (roleModel == null || roleModel.isEmpty()) {
			// 获取游戏角色
			requestGameRoleInfo(back);
		} else {
			// Re-pushes the cached roles into ChannelRoleManager before reporting, so the manager
			// matches what the callback receives.
			transferToGameRole(roleModel);
			if(back != null)
			{
				back.onSuccess(roleModel, true);
				back.onFinish();
			}
		}
	}

	public void requestGameRoleInfo(final CallBack back) {
		// 获取绑定的游戏角色
		ArrayList<ArrayList<String>> fun = new ArrayList<ArrayList<String>>();
		// One call entry naming the Bind module and GetBindRole; the data list below holds its
		// argument at the same index.
		fun.add(new ArrayList<String>(Arrays.asList("Bind", "GetBindRole")));

		ArrayList<ArrayList<String>> data = new ArrayList<ArrayList<String>>();
		data.add(new ArrayList<String>(Arrays.asList(AccountHandler.getInstance().getMajorAccount())));

		RequestParams rp = new RequestParams();
		rp.add("m", HttpHelper.toParams(fun));
		rp.add("d", HttpHelper.toParams(data));
		// The divider values travel with the request so the server can split the list-of-lists
		// strings built by toParams.
		rp.add("s1", HttpHelper.S1_DIVIDER);
		rp.add("s2", HttpHelper.S2_DIVIDER);
		rp.add("game", "tiyue");

		// The response is parsed and the callback, which may be null, is notified by
		// RoleListResponseHandler.
		MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, rp, new RoleListResponseHandler(this,back));
	}


	/**
	 * Builds a RoleModel from one JSON role string, choosing field names by its "game" value, and
	 * returns null for an empty or unknown game so the caller skips it.
	 */
	public RoleModel dealRoleInfo(String role){

		Map roleMap = JSONObject.parseObject(role);
		String type = roleMap.get("game").toString();

		if(!TextUtils.isEmpty(type))
		{
			RoleModel model = new RoleModel();

			switch (type) {
				case "zqnba":
					model = new RoleModel();
					model.bizCode = type;
					model.roleName = "";
					try {
						// If decoding throws, roleName stays the empty string set just above.
						model.roleName = URLDecoder.decode(MapToValueUtils.parseRoleNameObj(roleMap, "charac_name"), "utf-8");
					} catch (Exception e) {  }
					model.serverId = MapToValueUtils.parseIntObj(roleMap, "partition");
					model.areaId = MapToValueUtils.parseIntObj(roleMap, "area");
					// A placeholder label from platid and area; getAreaName below may replace it
					// once area data arrives.
					model.areaName = parseAreaName(MapToValueUtils.parseIntObj(roleMap, "platid"), model.areaId);
					model.roleLevel = "Lv " + MapToValueUtils.parseStringObj(roleMap, "level");
					model.roleIsOnline = MapToValueUtils.parseIntObj(roleMap, "online");
					model.roleLastLogin = MapToValueUtils.parseDateObj(roleMap, "lastlogintime");
					model.roleVoucher = MapToValueUtils.parseMoneyObj(roleMap, "pointnum");
					model.roleGold = MapToValueUtils.parseMoneyObj(roleMap, "gold");
					model.roleYear = MapToValueUtils.parseYearObj(roleMap, "joindata");
					// systemId and channelId are the ids AreaNameCallback compares when channel
					// matching is on, together with serverId from partition.
					model.systemId = MapToValueUtils.parseIntObj(roleMap, "platid");
					model.channelId = MapToValueUtils.parseIntObj(roleMap, "area");
					getAreaName(type, true, model);
					break;
				case "fifa":
					model = new RoleModel();
					model.bizCode = type;
					model.roleName = "";
					try {
						model.roleName = URLDecoder.decode(MapToValueUtils.parseRoleNameObj(roleMap, "charac_name"), "utf-8");
					} catch (Exception e) {  }
					model.areaId = MapToValueUtils.parseIntObj(roleMap, "area");
					model.roleLevel = "Lv " + MapToValueUtils.parseStringObj(roleMap, "level");
					model.roleIsOnline = MapToValueUtils.parseIntObj(roleMap, "online");
					model.roleLastLogin = MapToValueUtils.parseDateObj(roleMap, "last_offline_time");
					model.roleVoucher = MapToValueUtils.parseMoneyObj(roleMap, "cash");
					model.roleGold = MapToValueUtils.parseMoneyObj(roleMap, "money");
					model.roleYear = MapToValueUtils.parseYearObj(roleMap, "create_time");
					// Without channel matching, the callback matches this role's areaId against
					// server ids inside the area lists.
					getAreaName(type, false, model);
					break;
				case "fifaworld":
					model = new RoleModel();
					model.bizCode = type;
					model.roleName = "";
					try {
						model.roleName = URLDecoder.decode(MapToValueUtils.parseRoleNameObj(roleMap, "charac_name"), "utf-8");
					} catch (Exception e) {  }
					model.serverId = MapToValueUtils.parseIntObj(roleMap, "partition");
					model.areaId = MapToValueUtils.parseIntObj(roleMap, "area");
					model.roleLevel = "Lv " + MapToValueUtils.parseStringObj(roleMap, "level");
					// Online when the last login is later than the last logout: login 1000 and
					// logout 900 give 100 > 0, so 1; equal times or a later logout give 0.
					model.roleIsOnline = MapToValueUtils.parseIntObj(roleMap, "lastlogintime") - MapToValueUtils.parseIntObj(roleMap, "lastlogouttime") > 0 ? 1 : 0;
					model.roleLastLogin = MapToValueUtils.parseDateObj(roleMap, "lastlogintime");
					model.roleVoucher = MapToValueUtils.parseMoneyObj(roleMap, "voucher");
					model.roleGold = MapToValueUtils.parseMoneyObj(roleMap, "gold");
					model.roleYear = MapToValueUtils.parseYearObj(roleMap, "create_time");
					model.systemId = MapToValueUtils.parseIntObj(roleMap, "platid");
					model.channelId = MapToValueUtils.parseIntObj(roleMap, "area");
					getAreaName(type, true, model);
					break;
				case "fifaol4":
					model = new RoleModel();
					model.bizCode = type;
					model.roleName = "";
					try {
						model.roleName = URLDecoder.decode(MapToValueUtils.parseRoleNameObj(roleMap, "charac_name"), "utf-8");
					} catch (Exception e) {  }
					model.areaId = MapToValueUtils.parseIntObj(roleMap, "area");
					model.roleLevel = "Lv " + MapToValueUtils.parseStringObj(roleMap, "level");
					model.roleIsOnline = MapToValueUtils.parseIntObj(roleMap, "online");
					model.roleLastLogin = MapToValueUtils.parseDateObj(roleMap, "last_offline_time");
					model.roleVoucher = MapToValueUtils.parseMoneyObj(roleMap, "cash");
					model.roleGold = MapToValueUtils.parseMoneyObj(roleMap, "money");
					model.roleYear = MapToValueUtils.parseYearObj(roleMap, "create_time");
					getAreaName(type, false, model);
					break;
				case "nfsol":
					model = new RoleModel();
					model.bizCode = type;
					model.roleName = "";
					// This game takes its area name straight from the record and starts no area
					// lookup.
					model.areaName = "";
					try {
						model.roleName = URLDecoder.decode(MapToValueUtils.parseRoleNameObj(roleMap, "charac_name"), "utf-8");
						// If the roleName decode throws first, this line is skipped and areaName
						// stays empty.
						model.areaName = URLDecoder.decode(MapToValueUtils.parseRoleNameObj(roleMap, "area_name"), "utf-8");
					} catch (Exception e) {  }
					model.areaId = MapToValueUtils.parseIntObj(roleMap, "area");
					model.roleLevel = "Lv " + MapToValueUtils.parseStringObj(roleMap, "level");
					model.roleIsOnline = MapToValueUtils.parseIntObj(roleMap, "online");
					model.roleLastLogin = MapToValueUtils.parseDateObj(roleMap, "last_offline_time");
					model.roleVoucher = MapToValueUtils.parseMoneyObj(roleMap, "amount");
					model.roleGold = MapToValueUtils.parseMoneyObj(roleMap, "money");
					model.roleYear = MapToValueUtils.parseYearObj(roleMap, "create_time");
					break;
				case "nba2k":
					model = new RoleModel();
					model.bizCode = type;
					model.roleName = "";
					try {
						// This game stores the role name under "name" rather than "charac_name".
						model.roleName = URLDecoder.decode(MapToValueUtils.parseRoleNameObj(roleMap, "name"), "utf-8");
					} catch (Exception e) {  }
					model.areaId = MapToValueUtils.parseIntObj(roleMap, "area");
					model.roleLevel = "Lv " + MapToValueUtils.parseStringObj(roleMap, "level");
					model.roleIsOnline = MapToValueUtils.parseIntObj(roleMap, "online_flag");
					model.roleLastLogin = MapToValueUtils.parseDateObj(roleMap, "lastlogin_time");
					model.roleVoucher = MapToValueUtils.parseMoneyObj(roleMap, "shoptiket");
					model.roleGold = MapToValueUtils.parseMoneyObj(roleMap, "money");
					model.roleYear = MapToValueUtils.parseYearObj(roleMap, "register_time");
					getAreaName(type, false, model);
					break;
				case "nba2kx":
					model = new RoleModel();
					model.bizCode = type;
					model.roleName = "";
					try {
						// Unlike the other branches, the name is read with parseStringObj rather
						// than parseRoleNameObj.
						model.roleName = URLDecoder.decode(MapToValueUtils.parseStringObj(roleMap, "charac_name"), "utf-8");
					} catch (Exception e) {  }
					model.areaId = MapToValueUtils.parseIntObj(roleMap, "area");
					model.roleLevel = "Lv " + MapToValueUtils.parseStringObj(roleMap, "level");
					model.roleIsOnline = MapToValueUtils.parseIntObj(roleMap, "onlionstat");
					model.roleLastLogin = MapToValueUtils.parseDateObj(roleMap, "lastlogintime");
					model.roleVoucher = MapToValueUtils.parseMoneyObj(roleMap, "shopticket");
					model.roleGold = MapToValueUtils.parseMoneyObj(roleMap, "fund");
					model.roleYear = MapToValueUtils.parseYearObj(roleMap, "register_time");
					getAreaName(type, false, model);
					break;
				default:
					// 未知游戏类型不生成角色
					return null;
			}

			return model;
		}
		return null;
	}

	/**
	 * Clears ChannelRoleManager, then adds one ChannelRoleModel per game code, whose ChannelModel
	 * id is that code and whose role list is the cached list object itself.
	 */
	public void transferToGameRole(Map<String, List<RoleModel>> roleModel) {
		// Clearing first drops games that are no longer in the new map.
		ChannelRoleManager.getInstance().removeAll();
		Iterator entries = roleModel.entrySet().iterator();
		while (entries.hasNext()) {
			Map.Entry entry = (Map.Entry) entries.next();

			ChannelModel channelModel = new ChannelModel();
			channelModel.id = (String) entry.getKey();
			ChannelRoleModel channelRoleModel = new ChannelRoleModel(channelModel, null);
			channelRoleModel.role = (List<RoleModel>) entry.getValue();
			ChannelRoleManager.getInstance().add((String) entry.getKey(), channelRoleModel);
		}
	}

	/**
	 * Joins a system label, a channel label and a fixed suffix. systemId 0 with channelId 1 picks
	 * both case labels; an unmatched id keeps its default, which equals the systemId 1 or
	 * channelId 2 label.
	 */
	public String parseAreaName(int systemId, int channelId) {
		String systemName = "安卓";
		String channelName = "QQ";
		switch (systemId) {
			case 0:
				systemName = "苹果";
				break;
			case 1:
				systemName = "安卓";
				break;
		}
		switch (channelId) {
			case 1:
				channelName = "微信";
				break;
			case 2:
				channelName = "QQ";
				break;
		}
		return systemName + channelName + "服务器";
	}

	/**
	 * The game code both selects the area data in AreaHandler and keys the map lookups in
	 * AreaNameCallback.
	 */
	public void getAreaName(final String token, final boolean useChannelMatch, final RoleModel model) {
		AreaHandler.getInstance().getAreaInfo(token, useChannelMatch, new AreaNameCallback(this, model, useChannelMatch, token));
	}
	
	/**
	 * localData is true when onSuccess is served from the cache and false after a network fetch.
	 */
	public interface CallBack{
		public void onSuccess(Map<String, List<RoleModel>> role, boolean localData);

		public void onFail();

		public void onFinish();
	}
}
