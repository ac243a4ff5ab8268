/*
 * Runs the area popup against the backend's sample data, with the users' roles emptied first so
 * that any role found later was bound through the popup. pickServer logs in, opens the popup for
 * channel zqnba and taps one server row. Each test then waits for the toast the app shows. On
 * success it also reads the role back through GameRoleHandler.
 */
package com.tencent.sportsgames.widget.popwindow;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.mine.MineTestBase;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.model.game.RoleModel;
import com.tencent.sportsgames.module.role.GameRoleHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SelectAreaPopWindowTest extends MineTestBase {

    @Override
    protected void data(JSONObject db) {
        // Replaces the stored roles with an empty JSON array before the backend serves the data.
        edit(db, "users", u -> u.put("roles", new JSONArray()));
    }

    /** The popup for the sample's mobile game, its server list shown, and a tap on the given row. */
    void pickServer(int row) throws Exception {
        loginQQ(QQ_OPENID);
        Activity host = start(Activity.class, null);
        ChannelModel channel = new ChannelModel();
        channel.id = "zqnba";
        channel.type = 1;
        SelectAreaPopWindow popup = new SelectAreaPopWindow(host);
        popup.show(host.getWindow().getDecorView());
        // The server list fills in later, so the wait below polls until the adapter holds the
        // sample's two servers.
        popup.setChannel(channel);
        waitFor(() -> popup.adapter.getItemCount() == 2);
        // Row views exist only once the content is laid out, which must happen before
        // getChildAt(row) is read.
        RecyclerView list = laidOut(popup.getContentView()).findViewById(R.id.list);
        // tap first sleeps the double-click interval, so this tap is not dropped as a repeat.
        tap(list.getChildAt(row));
    }

    // A server picked in the popup, the account's role on it found and bound
    @Test
    public void bindsTheRoleOnThePickedServer() throws Exception {
        pickServer(0);
        waitFor(() -> "绑定成功！".equals(ShadowToast.getTextOfLatestToast()));
        // A one-element array lets the anonymous callback pass its result out of the inner class
        // to the wait below.
        Object[] bound = new Object[1];
        GameRoleHandler.getInstance().requestGameRoleInfo(new GameRoleHandler.CallBack() {
            public void onSuccess(Map<String, List<RoleModel>> role, boolean localData) {
                bound[0] = role.get("zqnba");
            }

            public void onFail() {
            }

            public void onFinish() {
            }
        });
        waitFor(() -> bound[0] != null);
        // Row 0's server must now hold the sample's role, read back under the channel id zqnba.
        assertEquals("小王队", ((List<RoleModel>) bound[0]).get(0).roleName);
    }

    // A server where the account has no role binds nothing
    @Test
    public void aServerWithoutARoleIsNotBound() throws Exception {
        // Row 1 is the server where the account has no role; only the toast is checked.
        pickServer(1);
        waitFor(() -> "抱歉，您在该大区暂无角色".equals(ShadowToast.getTextOfLatestToast()));
    }
}
