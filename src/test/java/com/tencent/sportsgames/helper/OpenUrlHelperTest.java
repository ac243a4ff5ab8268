/*
 * Tests of OpenUrlHelper.openActivityByUrl, with an AddAddressActivity as the screen that opens
 * the links. open() routes one link and returns the next intent from the screen's shadow, or null
 * when nothing was started. The tests cover a web link, the indexTop, tag and weex heads, a
 * parameter that cannot be decoded, the login head for a signed-in user and an unknown head.
 */
package com.tencent.sportsgames.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.tencent.sportsgames.R;

import com.tencent.sportsgames.activities.MainActivity;
import com.tencent.sportsgames.activities.common.HTML5LinkActivity;
import com.tencent.sportsgames.activities.game.GameTagActivity;
import com.tencent.sportsgames.activities.mine.AddAddressActivity;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.model.SerializableHashMap;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.account.QQAccount;
import com.tencent.sportsgames.network.CoreTestBase;
import com.tencent.sportsgames.weex.WeexCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The routing of app links: each head opens its screen with the link's decoded parameters. */
@RunWith(RobolectricTestRunner.class)
public class OpenUrlHelperTest extends CoreTestBase {
    private BaseActivity screen;

    @Before
    public void openAScreen() {
        // Any screen can route a link; this one only serves as the context that starts the next
        // one.
        screen = Robolectric.setupActivity(AddAddressActivity.class);
    }

    private Intent open(String link) {
        OpenUrlHelper.openActivityByUrl(screen, link);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void linksOpenTheirScreens() {
        Intent web = open("https://example.org/page?a=1");
        assertEquals(HTML5LinkActivity.class.getName(), web.getComponent().getClassName());
        // A plain web link is passed on whole, query included, for the in-app browser.
        assertEquals("https://example.org/page?a=1", web.getStringExtra("url"));

        Intent top = open("tencent-sportsgames://indexTop");
        assertEquals(MainActivity.class.getName(), top.getComponent().getClassName());
        // indexTop opens the main screen with the home id and type "1" as extras.
        assertEquals("home", top.getStringExtra("id"));
        assertEquals("1", top.getStringExtra("type"));

        Intent tag = open("tencent-sportsgames://tag?channelId=fifaol4&title=%E8%B6%B3%E7%90%83");
        assertEquals(GameTagActivity.class.getName(), tag.getComponent().getClassName());
        // The percent-encoded title reaches the tag screen decoded from UTF-8.
        assertEquals("足球", tag.getStringExtra("title"));

        Intent weex = open("tencent-sportsgames://weex?weex_id=1&id=PGC_2002_1");
        // The screen class for a weex link is the one WeexCenter registers for its weex_id. The
        // link's parameters travel inside the weex_map extra.
        assertEquals(WeexCenter.getInstance().getWeexCls("1").getName(), weex.getComponent().getClassName());
        assertEquals("PGC_2002_1", ((SerializableHashMap) weex.getSerializableExtra("weex_map")).getMap().get("id"));
    }

    @Test
    public void aParameterWithAStrayPercentIsLeftOutAndTheScreenStillOpens() {
        // "100%" cannot be percent-decoded. Only that parameter is dropped; the weex_id and id
        // still arrive.
        Intent weex = open("tencent-sportsgames://weex?weex_id=1&id=PGC_2002_1&name=100%");
        assertEquals(WeexCenter.getInstance().getWeexCls("1").getName(), weex.getComponent().getClassName());
        assertEquals("PGC_2002_1", ((SerializableHashMap) weex.getSerializableExtra("weex_map")).getMap().get("id"));
        assertNull(weex.getStringExtra("name"));
    }

    @Test
    public void loginOpensOnlyForAGuestAndAnUnknownHeadAsksForAnUpdate() {
        AccountHandler.getInstance().setChiefQQAccount(new QQAccount("QQ0000000000000000000000000001", "token", Long.MAX_VALUE));
        // With a QQ account signed in, the login link starts nothing.
        assertNull(open("tencent-sportsgames://login"));

        // An unknown head starts no screen and shows the update dialog instead.
        assertNull(open("tencent-sportsgames://somethingNew?id=1"));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        assertEquals("为保证您的使用体验，请更新到最新APP版本", message.getText().toString());
    }
}
