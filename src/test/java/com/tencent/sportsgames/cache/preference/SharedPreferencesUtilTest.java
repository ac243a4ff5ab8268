/*
 * Checks that the application's static logout splits the stored preferences by owner: with a chief
 * account set, a consent flag and a paging value are saved, and after logout the flag still reads
 * true while the paging key no longer exists.
 */
package com.tencent.sportsgames.cache.preference;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.account.QQAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's preference store across a logout: the device's consent stays, the user's paging state goes. */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilTest {

    @Test
    public void aLogoutKeepsTheConsentAndDropsTheUsersState() {
        AccountHandler.getInstance().setChiefQQAccount(new QQAccount("QQ0000000000000000000000000001", "token", Long.MAX_VALUE));
        SharedPreferencesUtil store = SharedPreferencesUtil.getInstance();
        store.saveBoolean("is_know_privacy", true);
        store.saveString("gift_msg_current_page", "3");

        // Both values are read back through the same store instance that was fetched before the
        // logout.
        SportsGamesApplicationLike.logout();
        assertTrue(store.getBoolean("is_know_privacy"));
        assertFalse(store.contains("gift_msg_current_page"));
    }
}
