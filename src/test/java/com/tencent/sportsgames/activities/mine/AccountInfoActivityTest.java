/*
 * Robolectric tests of the account-info screen, run against the backend replacement that
 * MineTestBase starts before each test. data() edits the sample JSON before the server starts on
 * it: it always removes the first entry of "users", and when qqOwnedByWx is set it adds that
 * entry's first login to the WeChat user. Each test signs in with WeChat through open() and waits
 * for the screen's rows to fill from the server's reply. It then taps rows, confirms dialogs and
 * waits until the screen, the started activities or AccountHandler show the change.
 */
package com.tencent.sportsgames.activities.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.PrivacySettingActivity;
import com.tencent.sportsgames.activities.common.HTML5LinkActivity;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.util.ClickEffectUitl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AccountInfoActivityTest extends MineTestBase {
    boolean qqOwnedByWx;

    @Override
    protected void data(JSONObject db) {
        JSONArray users = db.getJSONArray("users");
        // The removed entry is kept in qqUser so that its first login can still be copied onto
        // another user after it leaves the list; an empty "users" array would fail here.
        JSONObject qqUser = (JSONObject) users.get(0);
        users.remove(qqUser);
        if (qqOwnedByWx) {
            edit(db, "users", u -> {
                if (WX_OPENID.equals(u.getString("majorOpenid"))) {
                    // Only the first login of the removed entry is added, and it goes to every
                    // user whose majorOpenid equals WX_OPENID.
                    u.getJSONArray("logins").add(qqUser.getJSONArray("logins").get(0));
                }
            });
        }
    }

    AccountInfoActivity open() throws InterruptedException {
        loginWx(WX_OPENID);
        AccountInfoActivity activity = start(AccountInfoActivity.class, null);
        // Both rows non-empty means the reply has filled the screen; waitFor fails the test after
        // 250 rounds of 20 ms.
        waitFor(() -> !activity.qq.getText().toString().isEmpty() && !activity.appId.getText().toString().isEmpty());
        return activity;
    }

    // A QQ login bound to the WeChat user's account
    @Test
    public void bindsASecondLogin() throws Exception {
        AccountInfoActivity activity = open();
        // The first user was removed and no login was moved, so the QQ row shows its unbound
        // label.
        assertEquals("去绑定", activity.qq.getText().toString());
        tap(activity.findViewById(R.id.account_info_qq));
        confirmDialog();
        waitFor(() -> activity.qq.getText().toString().equals("QQ Player"));
        // The row text and the platMemberModel key "1" can update at different times, so each is
        // waited for separately.
        waitFor(() -> activity.platMemberModel.containsKey("1"));
    }

    // The QQ login taken off the account again
    @Test
    public void unbindsALogin() throws Exception {
        // The flag must be set before the restart so that data() runs again with it. stopBackend
        // also destroys the activities opened so far and logs out.
        qqOwnedByWx = true;
        stopBackend();
        startBackend();
        AccountInfoActivity activity = open();
        waitFor(() -> activity.platMemberModel.containsKey("1"));
        tap(activity.findViewById(R.id.account_info_qq));
        confirmDialog();
        waitFor(() -> activity.qq.getText().toString().equals("去绑定"));
        assertFalse(activity.platMemberModel.containsKey("1"));
    }

    // The account rows, clearing the image cache, privacy settings and the policy pages
    @Test
    public void showsTheAccountAndItsSettings() throws Exception {
        // A 4096-byte file in Glide's disk-cache folder is shown as 4096 / 1024 = "4.0KB".
        File cache = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache/a.0");
        cache.getParentFile().mkdirs();
        Files.write(cache.toPath(), new byte[4096]);
        AccountInfoActivity activity = open();
        assertEquals(WX_OPENID, activity.appId.getText().toString());
        waitFor(() -> activity.phone.getText().toString().equals("去绑定"));

        assertEquals("4.0KB", activity.cache.getText().toString());
        tap(activity.findViewById(R.id.account_clear_cache));
        confirmDialog();
        // The label resets as soon as the dialog is confirmed, but the file is removed later, so
        // its deletion is waited for on its own.
        assertEquals("0.0KB", activity.cache.getText().toString());
        waitFor(() -> !cache.exists());

        tap(activity.findViewById(R.id.setting_privacy));
        // started() takes the next recorded start, so each row's tap is checked in turn.
        assertEquals(PrivacySettingActivity.class.getName(), started(activity));
        tap(activity.findViewById(R.id.user_privacy));
        assertEquals(HTML5LinkActivity.class.getName(), started(activity));
        tap(activity.findViewById(R.id.user_protocal));
        assertEquals(HTML5LinkActivity.class.getName(), started(activity));
    }

    // The version row says when no update is known; logging out asks first, then signs the user out
    @Test
    public void checksTheVersionAndLogsOut() throws Exception {
        AccountInfoActivity activity = open();
        tap(activity.findViewById(R.id.setting_version));
        assertEquals("当前已经是最新版本", ShadowToast.getTextOfLatestToast());
        // ClickEffectUitl is cleared between two taps on the same screen, as PhoneBindingTest's
        // press does before each of its taps.
        ClickEffectUitl.clear();
        tap(activity.findViewById(R.id.logout));
        // Tapping logout only shows the dialog; the user stays signed in until the dialog is
        // confirmed.
        assertTrue(AccountHandler.getInstance().isLogin());
        confirmDialog();
        assertFalse(AccountHandler.getInstance().isLogin());
    }
}
