/*
 * Handles the reply to a role lookup for one ChannelRoleModel. When a role exists, it starts
 * binding that role through SelectAreaPopWindow.bindArea. The body must have a "retCode" of "0",
 * and its "data" string is turned into a parameter map whose keys depend on the channel id. For
 * "fifaworld", "uid" becomes the role id; for "fifaol4" and "zqnba", a "create_time" key marks an
 * existing role, which is also added to ChannelRoleManager. A missing role shows a toast and
 * nothing is bound, and a channel id not listed does nothing.
 */
package com.tencent.sportsgames.widget.popwindow;

import com.alibaba.fastjson.JSONObject;
import com.tencent.sportsgames.helper.game.ChannelRoleManager;
import com.tencent.sportsgames.model.game.ChannelRoleModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.util.UiUtils;

import java.util.Map;

import org.apache.http.Header;

final class RoleQueryResponseHandler extends MyTextHttpResponseHandler {

    final SelectAreaPopWindow popWindow;
    final ChannelRoleModel roleModel;

    RoleQueryResponseHandler(SelectAreaPopWindow selectareapopwindow, ChannelRoleModel channelrolemodel) {
        super();
        popWindow = selectareapopwindow;
        roleModel = channelrolemodel;
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], String responseBody, Throwable throwable) {
        super.onFailure(statusCode, headers, responseBody, throwable);
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], String responseBody) {
        super.onSuccess(statusCode, headers, responseBody);

        JSONObject result = JSONObject.parseObject(responseBody);
        // equals is checked against the String "0", so retCode must arrive as that JSON string.
        // Any other value, including a number, shows the error toast.
        if (!result.get("retCode").equals("0"))
        {
            UiUtils.makeToast(popWindow.context, "\u89D2\u8272\u67E5\u8BE2\u51FA\u9519\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5");
        } else
        {
            // MyHttpHandler.getUrlParams turns the data string into a key-to-value map, and the
            // keys "uid" and "create_time" are looked up in that map.
            Map<String, Object> urlParams = MyHttpHandler.getUrlParams(result.get("data").toString());
            // Each game channel reports its role in a different way
            switch (roleModel.channel.id)
            {
	            case "fifaworld":
	            {
	                // The role id is written onto the model before the check, so a null or empty
	                // uid stays on the model even when the method returns here.
	                roleModel.server.roleId = (String)urlParams.get("uid");
	                if (roleModel.server.roleId == null || roleModel.server.roleId.isEmpty())
	                {
	                    UiUtils.makeToast(popWindow.context, "\u62B1\u6B49\uff0C\u60A8\u5728\u8BE5\u5927\u533A\u6682\u65E0\u89D2\u8272");
	                    return;
	                }
	                RequestParams params = new RequestParams();
	                int area;
	                // The area value depends on the login type: a QQ chief account sends area=2,
	                // and any other account type sends area=1.
	                if (AccountHandler.getInstance().getChiefAccountType() == AccountHandler.TYPE_QQ)
	                {
	                    area = 2;
	                } else
	                {
	                    area = 1;
	                }
	                params.add("area", area);
	                params.add("platID", "1");
	                // The partition is the chosen server's id, and the role id comes from the
	                // "uid" read above.
	                params.add("partition", roleModel.server.serverId);
	                params.add("roleID", roleModel.server.roleId);
	                popWindow.bindArea(roleModel, params);
	            }
	            break;
	            case "fifaol4":
	            {
	                if (urlParams.containsKey("create_time"))
	                {
	                    // The entry is keyed by the window's channel id, not by
	                    // roleModel.channel.id.
	                    ChannelRoleManager.getInstance().add(popWindow.channel.id, roleModel);
	                    RequestParams params = new RequestParams();
	                    // Here "area" carries the server id, not the fixed 1 or 2 used for
	                    // fifaworld.
	                    params.add("area", roleModel.server.serverId);
	                    popWindow.bindArea(roleModel, params);
	                    return;
	                } else
	                {
	                    UiUtils.makeToast(popWindow.context, "\u62b1\u6b49\uff0c\u60a8\u5728\u8be5\u5927\u533a\u6682\u65e0\u89d2\u8272");
	                    return;
	                }
	            }
	            case "zqnba":
	            {
	                if (urlParams.containsKey("create_time"))
	                {
	                    ChannelRoleManager.getInstance().add(popWindow.channel.id, roleModel);
	                    RequestParams params = new RequestParams();
	                    params.add("area", roleModel.server.serverId);
	                    popWindow.bindArea(roleModel, params);
	                    return;
	                }
	                // This line is reached only when "create_time" is absent, because the branch
	                // above returns.
	                UiUtils.makeToast(popWindow.context, "\u62b1\u6b49\uff0c\u60a8\u5728\u8be5\u5927\u533a\u6682\u65e0\u89d2\u8272");
	            }
	            break;
            }
        }
    }
}
