/*
 * Tests binding a game role on the role-selection screen against the test backend. The areas load,
 * two for the FIFA game, and picking a server looks up the account's role there. Confirming binds
 * that role, closes the screen with RESULT_OK, and the role then shows on the Mine tab's data page
 * and the Data tab's personal data. The data override, switched by spacedName, reshapes the server
 * list for one test, which must restart the backend for it to apply.
 */
package com.tencent.sportsgames.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.mine.MineTestBase;
import com.tencent.sportsgames.fragment.mine.MineDataFragment;
import com.tencent.sportsgames.fragment.mine.MineFragment;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.channel.ChannelHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectRoleActivityTest extends MineTestBase {
    /**
     * When true, data() gives the first STD_DATA entry of the fifa server list a name with a
     * space. It only takes effect if set before stopBackend and startBackend, as
     * aServerNameKeepsItsSpace does.
     */
    boolean spacedName;

    @Override
    protected void data(JSONObject db) {
        if (spacedName) {
            db.getJSONObject("serverLists").getJSONObject("fifa").getJSONArray("STD_DATA").getJSONObject(0).put("t", "电信 一区");
        }
    }

    // A server chosen from the area list, its role found and bound, then shown on the Mine and Data tabs
    @Test
    public void bindsTheRoleOfTheChosenServer() throws Exception {
        loginQQ(QQ_OPENID);
        ActivityController<MainActivity> controller = launch(MainActivity.class,
                new Intent().putExtra(MainActivity.TAB_ID, MainActivity.TAB_MINE).putExtra("jumToData", "yes"));
        MainActivity main = controller.get();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MINE);
        // Waiting for "FIFAOL3" makes sure the data page has loaded before checking that no role
        // is shown yet. That way the later "小王FC" can only come from the binding below.
        waitFor(() -> shows(dataPage(mine), "FIFAOL3"));
        assertFalse(shows(dataPage(mine), "小王FC"));

        ChannelModel channel = ChannelHandler.getInstance().getChannel("fifa");
        Intent intent = new Intent().putExtra("channel", channel).putExtra("account", AccountHandler.getInstance().getQQAccount());
        SelectRoleActivity activity = start(SelectRoleActivity.class, intent);
        // Picking before both areas arrive would select from an empty list.
        waitFor(() -> activity.mAreaModelList.size() == 2);
        tap(activity.findViewById(R.id.select_server_layout));
        // In the backend data, server 0 is the one where QQ_OPENID has the role "小王FC". The
        // confirm button turns on only after that lookup succeeds, hence the wait.
        pick(0);
        waitFor(() -> activity.mConfirmBtn.isEnabled());
        assertEquals("小王FC", activity.mSelectRoleName.getText().toString());

        tap(activity.findViewById(R.id.btn_submit));
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The Mine fragment is still the one opened at the start, so this checks that it picks up
        // the new role without being recreated.
        waitFor(() -> shows(dataPage(mine), "小王FC"));

        // the Data tab's page of the game offers the role's own data
        controller.newIntent(new Intent().putExtra(MainActivity.TAB_ID, MainActivity.TAB_DATA).putExtra("channel", "fifa"));
        // Right after newIntent the Data tab's fragment may not exist yet, so the null check must
        // come before its view is read.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_DATA) != null
                && shows(laidOut(main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_DATA).getView()), "个人数据"));
    }

    /** The signed-in user's role page of the FIFA game, once its two areas have come. */
    private SelectRoleActivity fifaRolePage() throws Exception {
        loginQQ(QQ_OPENID);
        ChannelModel channel = new ChannelModel();
        channel.id = "fifa";
        // Only id and type are set. This is enough for the screen to load the fifa areas, since no
        // channel lookup is done here.
        channel.type = 2;
        Intent intent = new Intent().putExtra("channel", channel).putExtra("account", AccountHandler.getInstance().getQQAccount());
        SelectRoleActivity activity = start(SelectRoleActivity.class, intent);
        waitFor(() -> activity.mAreaModelList.size() == 2);
        return activity;
    }

    // A server where the account has no role keeps the confirm button off
    @Test
    public void aServerWithoutARoleCannotBeBound() throws Exception {
        SelectRoleActivity activity = fifaRolePage();
        tap(activity.findViewById(R.id.select_server_layout));
        pick(1);
        // The have_no_game_info toast is how the screen reports that server 1 holds no role for
        // this account.
        waitFor(() -> activity.getString(R.string.have_no_game_info).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.mConfirmBtn.isEnabled());
    }

    // A server's name is listed with its space
    @Test
    public void aServerNameKeepsItsSpace() throws Exception {
        spacedName = true;
        stopBackend();
        startBackend();
        SelectRoleActivity activity = fifaRolePage();
        // Area 0, server 0 is exactly the entry that data() renamed.
        assertEquals("电信 一区", activity.mAreaModelList.get(0).getServerModelList().get(0).serverName);
    }

    /** The rows of the Mine tab's data page, as laid out. */
    static View dataPage(MineFragment mine) {
        // The data page is found by its type among the Mine fragment's child fragments. If no such
        // page has been added yet, the method returns null.
        for (Fragment page : mine.getChildFragmentManager().getFragments()) {
            if (page instanceof MineDataFragment) {
                return laidOut(((MineDataFragment) page).customXRecyclerView);
            }
        }
        return null;
    }
}
