/*
 * Holds a process-wide map of ChannelRoleModel values keyed by game ID and sends the bind-role
 * query. The singleton is created lazily with double-checked locking on a volatile field. The map
 * is a plain HashMap with no locking, so add, get and remove belong on one thread. getBindRole is
 * static and does not touch the map. It builds the m and d parameter lists, adds HttpHelper's
 * dividers and sends a GET whose response goes to BindRoleResponseHandler.
 */
package com.tencent.sportsgames.helper.game;

import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.model.game.ChannelRoleModel;
import com.tencent.sportsgames.model.member.MemberModel;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ChannelRoleManager {
    public interface CallBack {
        void onSuccess(MemberModel memberModel, boolean isNewCreate);

        void onFail();

        void onFinish();
    }

    private volatile static ChannelRoleManager instance;
    private HashMap<String, ChannelRoleModel> map = new HashMap<>();

    public static ChannelRoleManager getInstance(){
        // The volatile read lets later calls skip the lock once the instance is set; the second
        // check inside the lock stops two racing threads from each creating an instance.
        if(instance==null){
            synchronized (ChannelRoleManager.class){
                if (instance==null){
                    instance=new ChannelRoleManager();
                }
            }
        }
        return instance;
    }

    public void add(String gameId,ChannelRoleModel model){
        // Adding twice for the same game ID replaces the earlier model.
        map.put(gameId, model);
    }

    public ChannelRoleModel get(String gameId){
        return map.get(gameId);
    }

    public void remove(String gameId){
        map.remove(gameId);
    }

    public void removeAll(){
        map.clear();
    }

    public static void getBindRole(CallBack callBack) {
        ArrayList<List<String>> mList = new ArrayList<>();
        mList.add(new ArrayList<String>(Arrays.asList(new String[]{"Bind", "GetBindRole"})));

        ArrayList<List<String>> dList = new ArrayList<>();
        // d holds one entry, a single empty string, matching the single Bind/GetBindRole entry in
        // m.
        dList.add(new ArrayList<String>(Arrays.asList(new String[]{""})));

        RequestParams params = new RequestParams();
        params.add("m", HttpHelper.toParams(mList));
        params.add("d", HttpHelper.toParams(dList));
        params.add("s1", HttpHelper.S1_DIVIDER);
        params.add("s2", HttpHelper.S2_DIVIDER);
        params.add("game", "tiyue");

        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, params, new BindRoleResponseHandler(callBack));
    }
}
