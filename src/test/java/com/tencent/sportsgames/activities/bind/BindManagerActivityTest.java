/*
 * Tests the game-account manager screen for a user whose major account is WeChat. data() seeds
 * that user with one bound WeChat game account, so the list starts with one row. The QQ button
 * leads to SelectRoleActivity with the QQ account, after which the handler holds two game
 * accounts. Unbinding the second row brings the list back to the WeChat account alone. Opened
 * without a channel extra, the screen shows a toast and finishes.
 */
package com.tencent.sportsgames.activities.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.SelectRoleActivity;
import com.tencent.sportsgames.activities.mine.MineTestBase;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.module.account.BaseAccount;
import com.tencent.sportsgames.module.account.GameAccountHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindManagerActivityTest extends MineTestBase {

    @Override
    protected void data(JSONObject db) {
        // Only the user whose majorOpenid equals WX_OPENID is changed. Every other user keeps its
        // backend data.
        edit(db, "users", u -> {
            if (WX_OPENID.equals(u.getString("majorOpenid"))) {
                u.put("gameAccounts", JSON.parseArray("[{\"openid\":\"" + WX_OPENID + "\",\"acctype\":\"wx\",\"nickname\":\"篮球阿杰\",\"head_pic\":\"\"}]"));
            }
        });
    }

    // A QQ game account added to a WeChat user, its role screen opened, then taken off the list
    @Test
    public void addsAndRemovesAGameAccount() throws Exception {
        loginWx(WX_OPENID);
        // The game accounts are loaded before launch because the adapter's count is checked as 1
        // right after the screen opens.
        GameAccountHandler.getInstance().loadGameAccountFromServer();
        waitFor(() -> GameAccountHandler.getInstance().getGameMember() != null);
        ChannelModel channel = new ChannelModel();
        channel.id = "zqnba";
        channel.name = "最强NBA";
        channel.type = 1;
        ActivityController<BindManagerActivity> controller = launch(BindManagerActivity.class, new Intent().putExtra("channel", channel));
        BindManagerActivity activity = controller.get();
        assertEquals(1, activity.adapter.getItemCount());

        tap(activity.findViewById(R.id.login_qq));
        Intent role = startedIntent(SelectRoleActivity.class);
        // The openid shows that the account handed to the role screen is the new QQ login, not the
        // WeChat major account.
        assertEquals(QQ_OPENID, ((BaseAccount) role.getSerializableExtra("account")).getOpenid());

        waitFor(() -> GameAccountHandler.getInstance().getGameMember().size() == 2);
        // The count is expected to change only after the screen reloads on resume. So the handler
        // must first hold both accounts, which the wait above ensures.
        controller.pause().resume();
        assertEquals(2, activity.adapter.getItemCount());
        // laidOut gives the list child views to search. Row 1 is the added QQ account, since the
        // WeChat account remains at row 0 afterwards.
        tap(((ViewGroup) laidOut(activity.accountList)).getChildAt(1).findViewById(R.id.btnUnBind));
        waitFor(() -> activity.adapter.getItemCount() == 1);
        assertEquals(WX_OPENID, activity.adapter.getData().get(0).openid);
    }

    // Opened without a game, the screen says so and closes
    @Test
    public void withoutAGameTheScreenCloses() throws Exception {
        loginWx(WX_OPENID);
        BindManagerActivity activity = start(BindManagerActivity.class, new Intent());
        // This toast text, shown with no "channel" extra, is the screen's only feedback before it
        // finishes.
        assertEquals("获取参数异常", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
