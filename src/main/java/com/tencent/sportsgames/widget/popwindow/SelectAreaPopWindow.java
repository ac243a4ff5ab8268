/*
 * Lets the user pick a game server for a channel and drives the role lookup and binding around
 * that choice. setChannel derives the game id and the mobile flag, then fetches a server-list
 * script whose response handler gets this popup. parseAreaData and setAreaData turn the text into
 * the server list that the adapter shows: mobile data arrives directly as servers, while PC data
 * arrives as areas that are flattened. selectRoleId and bindArea send HTTP requests whose handlers
 * receive this popup and the role, and sendBroadcast publishes a chosen role. The fields and the
 * package-visible final methods are shared with those handler objects.
 */
package com.tencent.sportsgames.widget.popwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.adapter.mine.SelectAreaAdapter;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.helper.popwindow.PopWindowHelper;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.model.game.AreaModel;
import com.tencent.sportsgames.model.game.ChannelRoleModel;
import com.tencent.sportsgames.model.game.ServerModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.role.GameRoleHandler;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.util.AreaUtil;
import com.tencent.sportsgames.util.GameReflectionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 角色选择区服弹出框
 *
 */
public class SelectAreaPopWindow extends PopupWindow {

    private View view;

    private ImageView close;
    private TextView title;
    private RecyclerView list;

    Context context;

    ChannelModel channel;
    private String amsGameID;
    /**
     * Starts false, and setChannel only ever sets it to true (for channel type 1). It selects both
     * the request parameters and the parse path.
     */
    private boolean isMobile;
    SelectAreaAdapter adapter;

    /**
     * The list the adapter shows. Mobile parsing replaces it whole, while for PC it is appended to
     * from each area.
     */
    private List<ServerModel> mMServerModelList = new ArrayList<>();

    private List<AreaModel> mAreaModelList = new ArrayList<>();


    public SelectAreaPopWindow(Context context) {
        super(context);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.popwindow_select_area, null);
        close = (ImageView) view.findViewById(R.id.close);
        title = (TextView) view.findViewById(R.id.title);
        list = (RecyclerView) view.findViewById(R.id.list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        list.setLayoutManager(layoutManager);
        adapter = new SelectAreaAdapter(context);
        list.setAdapter(adapter);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.success_pop_window_anim_style);
        setContentView(view);

        adapter.setOnItemClickListener(new SelectAreaItemClickListener(this));

        //取消
        close.setOnClickListener(new SelectAreaCancelClickListener(this));

        view.setOnClickListener(new DismissClickListener(this));

    }

    /**
     * putExtra compiles only through its Serializable or Parcelable overload, so ChannelRoleModel
     * is one of those. Only receivers holding the named permission get the broadcast.
     */
    final void sendBroadcast(ChannelRoleModel model) {
        Intent intent = new Intent("com.tencent.sportsgames.intent.intent_broadcast_select_role");
        intent.putExtra("role", model);
        context.sendBroadcast(intent, "com.tencent.sportsgames.permission.BROADCAST");
    }

    final void addBindDataToCache() {
        GameRoleHandler.getInstance().requestGameRoleInfo(null);
    }

    /**
     * channel must be non-null, because channel.id is read here before requestAreaData checks for
     * null. amsGameID and isMobile are set first because the URL and the parse path depend on
     * them.
     */
    public void setChannel(ChannelModel channel) {
        this.channel = channel;
        amsGameID = GameReflectionUtil.getAmsGameID(channel.id);
        if (channel.type == 1) {
            isMobile = true;
        }
        requestAreaData();
    }

    private void requestAreaData() {
        if (channel == null || TextUtils.isEmpty(channel.id)) return;
        // e.g. an amsGameID of "abc" gives SERVER_LIST + "abc_server_select_utf8.js".
        String url = UrlConstants.SERVER_LIST + amsGameID + "_server_select_utf8.js";
        MyHttpHandler.getInstance().get(url, new RequestParams(), new AreaDataResponseHandler(this));
    }

    /**
     * Relies on parseAreaData having filled the lists first. For PC data, each area's servers are
     * appended in area order to the existing list rather than to a fresh one. Mobile data is
     * already in the list.
     */
    final void setAreaData() {
        if (!isMobile) {
            for (AreaModel areaModel : mAreaModelList) {
                mMServerModelList.addAll(areaModel.getServerModelList());
            }
        }
        adapter.setData(mMServerModelList);
    }

    final void parseAreaData(String data) {
        if (isMobile) {
            mMServerModelList = AreaUtil.parseMobileAreaData(data);
        } else {
            mAreaModelList = AreaUtil.parsePCAreaData(data);
        }
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
        update();
        PopWindowHelper.backgroundAlpha(context, 0.7f);
    }

    public void dismiss() {
        super.dismiss();
        PopWindowHelper.backgroundAlpha(context, 1f);
    }

    /**
     * Builds three parallel one-entry lists (the method path Bind/DoBindRole, an empty-string
     * argument and the role's channel id) into request parameters and turns them into a URL on
     * BASE_URL. The caller's params are sent with that URL, and the handler gets this popup and
     * the role. role.channel must be non-null.
     */
    public void bindArea(final ChannelRoleModel role, final RequestParams params) {
        List<List<String>> pathList = new ArrayList<>();
        pathList.add(new ArrayList<>(Arrays.asList(new String[]{"Bind", "DoBindRole"})));

        List<List<Object>> paramsList = new ArrayList<>();
        paramsList.add(new ArrayList<>(Arrays.<Object>asList(new String[]{""})));

        List<List<String>> channelIdList = new ArrayList<>();
        channelIdList.add(new ArrayList<>(Arrays.asList(new String[]{role.channel.id})));

        RequestParams requestParam = HttpHelper.buildRequestParams(pathList, paramsList, channelIdList);

        String url = MyHttpHandler.getUrl(UrlConstants.BASE_URL, requestParam);
        MyHttpHandler.getInstance().get(url, params, new BindRoleResponseHandler(this, role), context, "");
    }

    /**
     * The query parameters depend on isMobile and on the chief account type, and the response
     * handler gets this popup and the role. role.server must be non-null in both branches.
     */
    public void selectRoleId(ChannelRoleModel role) {
        RequestParams params = new RequestParams();
        String url = "https://api.example/main?sCloudApiName=ams.gameattr.role&callback=12323&format=json";
        if (isMobile) {
            params.put("game", amsGameID);
            // Partition is sent only for a positive server id, so an id of 0 or below omits it.
            if (role.server.serverId > 0) {
                params.put("partition", role.server.serverId);
            }
            // area is 2 for a QQ chief account and 1 for any other type.
            params.put("area", AccountHandler.getInstance().getChiefAccountType() == AccountHandler.TYPE_QQ ? 2 : 1);
            params.put("platid", 1);
            if (AccountHandler.getInstance().getChiefAccountType() == AccountHandler.TYPE_WEIXIN) {
                //wx
                params.put("sAMSAcctype", "wx");
                params.put("sAMSAccessToken", AccountHandler.getInstance().getWxAccessToken());
                params.put("sAMSAppOpenId", AccountHandler.getInstance().getWxOpenId());
                params.put("sAMSTargetAppId", "YOUR_WX_APP_ID");
            } else {
                params.put("appid", "YOUR_QQ_APP_ID");
                params.put("sAMSAcctype", "qq");
                params.put("sAMSAccessToken", AccountHandler.getInstance().getQQAccessToken());
                params.put("sAMSAppOpenId", AccountHandler.getInstance().getQQOpenId());
                params.put("sAMSTargetAppId", "YOUR_QQ_AMS_APP_ID");
                params.put("sAMSSourceAppId", "YOUR_QQ_APP_ID");
            }
        } else {
            params.put("game", amsGameID);
            // PC requests send the server id as area and always use the QQ credentials.
            params.put("area", role.server.serverId);
            params.put("sAMSAcctype", "qq");
            params.put("sAMSAccessToken", AccountHandler.getInstance().getQQAccessToken());
            params.put("sAMSAppOpenId", AccountHandler.getInstance().getQQOpenId());
            params.put("sAMSTargetAppId", "123456");
            params.put("sAMSSourceAppId", "YOUR_QQ_APP_ID");
            params.put("uin", "<sAMSGameOpenId>");
        }
        MyHttpHandler.getInstance().get(url, params, new RoleQueryResponseHandler(this, role));
    }
}
