/*
 * Tests the unread-message count and the per-channel activity points of the message singleton.
 * Each test starts signed out through the base class, then signs in a QQ account and reinitialises
 * the handler. Callbacks record each answer as a string, such as a count with a cached suffix. The
 * count test switches accounts to check that the cache is kept per account. The point test drives
 * a view's visibility through set and clear calls.
 */
package com.tencent.sportsgames.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.view.View;

import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.account.QQAccount;
import com.tencent.sportsgames.network.CoreTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The red points: the unread count, kept per account, and one activity point per channel. */
@RunWith(RobolectricTestRunner.class)
public class MessageHandlerTest extends CoreTestBase {
    private final List<String> answers = new ArrayList<>();
    /**
     * Records answers in order. A count served from the cache gets a cached suffix, so the test
     * can tell it apart from a server reply.
     */
    private final MessageHandler.CallBack callBack = new MessageHandler.CallBack() {
        public void onSuccess(int num, boolean isCache) {
            answers.add(num + (isCache ? " cached" : ""));
        }

        public void onFail() {
            answers.add("fail");
        }

        public void onFinish() {
        }
    };

    @Before
    public void signIn() {
        signInAs("QQ0000000000000000000000000001");
    }

    /**
     * Sets the QQ account as both the chief and the major account, with a token that never
     * expires. It then reinitialises the handler so the handler works for the newly signed-in
     * account.
     */
    private static void signInAs(String openid) {
        AccountHandler.getInstance().setChiefQQAccount(new QQAccount(openid, "token", Long.MAX_VALUE));
        AccountHandler.getInstance().setMajorAccount(openid);
        MessageHandler.getInstance().reInit();
    }

    @Test
    public void theUnreadCountStaysWithItsAccount() throws Exception {
        // This first request goes to the server and fills the cache for the first account.
        MessageHandler.getInstance().requestMessageInfo(callBack);
        waitFor(() -> !answers.isEmpty());
        String count = answers.get(0);
        assertNotEquals("fail", count);

        // another account first hears its own count from the server, not the cached one
        signInAs("QQ0000000000000000000000000002");
        answers.clear();
        MessageHandler.getInstance().getMessageInfo(callBack);
        waitFor(() -> !answers.isEmpty());
        assertFalse(answers.get(0).endsWith("cached"));

        // Back on the first account the cached count comes at once, so no waitFor is needed before
        // reading the answer.
        signInAs("QQ0000000000000000000000000001");
        answers.clear();
        MessageHandler.getInstance().getMessageInfo(callBack);
        assertEquals(count + " cached", answers.get(0));
    }

    @Test
    public void anActivityPointShowsUntilClearedAndAgainForANewerActivity() {
        View point = new View(RuntimeEnvironment.getApplication());
        MessageHandler handler = MessageHandler.getInstance();
        handler.setActivityList("fifaol4", point);
        // After a clear, only a notify with a later time than 1000, here 2000, shows the point
        // again.
        handler.setNotify("fifaol4", 1000L);
        assertEquals(View.VISIBLE, point.getVisibility());
        handler.clearNotify("fifaol4");
        assertEquals(View.GONE, point.getVisibility());
        handler.setNotify("fifaol4", 2000L);
        assertEquals(View.VISIBLE, point.getVisibility());
        // Releases the view held by the singleton, which outlives this test.
        handler.releaseView();
    }
}
