package com.tencent.sportsgames.network;

import android.app.Application;
import android.os.Looper;

import com.tencent.sportsgames.backend.BackendServer;
import com.tencent.sportsgames.model.attention.AttentionArticleModel;
import com.tencent.sportsgames.model.message.MessageModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.account.QQAccount;
import com.tencent.sportsgames.module.article.ArticleHandler;
import com.tencent.sportsgames.module.member.UserHandler;
import com.tencent.sportsgames.module.message.MessageHandler;
import com.tencent.sportsgames.module.search.SearchHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With the setting sportsgames.backend, the app's requests reach the backend replacement: what the
 * app writes through its handlers is kept and read back, and a call that lacks a parameter is
 * answered as an error that the app's handler reports.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendSettingTest {

    /** The sample data's QQ user, signed in for each test. */
    private static final String SAMPLE_QQ_USER = "QQ0000000000000000000000000001";

    private BackendServer server;

    @Before
    public void startBackendAndSignIn() throws Exception {
        server = BackendServer.start(0, Paths.get("stubs/com/tencent/sportsgames/backend/backend-data.json"));
        System.setProperty("sportsgames.backend", server.url());
        AccountHandler.getInstance().setChiefQQAccount(new QQAccount(SAMPLE_QQ_USER, "token", Long.MAX_VALUE));
        AccountHandler.getInstance().setMajorAccount(SAMPLE_QQ_USER);
    }

    @After
    public void signOutAndStopBackend() {
        AccountHandler.getInstance().logout();
        System.clearProperty("sportsgames.backend");
        server.stop();
    }

    @Test
    public void aLikeThroughTheArticleHandlerIsReadBackByTheSearch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArticleHandler.getInstance().likeOperation(app, "PGC_2002_1", 1);
        // the like handler tells the weex pages once the backend has taken the like
        waitFor(() -> !shadowOf(app).getBroadcastIntents().isEmpty());

        List<Object> found = new ArrayList<>();
        SearchHandler.getInstance().getAllData("评分", new SearchHandler.SearchCallBack() {
            public void onSuccess(List<Object> list) {
                found.addAll(list);
            }

            public void onFail(String psMsg) {
            }

            public void onNoData(String psMsg) {
            }

            public void onFinish() {
            }
        }, null);
        waitFor(() -> !found.isEmpty());
        AttentionArticleModel article = (AttentionArticleModel) found.get(1);
        assertEquals("PGC_2002_1", article.id);
        assertEquals(1, article.isLike);
        assertEquals(1, article.likeNum);
    }

    @Test
    public void aFollowWithoutItsUserIsReportedAsFailed() throws Exception {
        boolean[] failed = {false};
        UserHandler.getInstance().requestAttention("", "UGC", "1", new UserHandler.CallBack() {
            public void onSuccess() {
            }

            public void onFail() {
                failed[0] = true;
            }

            public void onFinish() {
            }
        });
        waitFor(() -> failed[0]);
    }

    @Test
    public void theUnreadCountLeavesOutTheMessagesAlreadyRead() throws Exception {
        // the sample user has a comment (at 1700000400) and a system message (at 1700000000)
        MessageModel read = new MessageModel();
        read.myConmentMessageUpdateTime = 1700000400;
        MessageHandler.getInstance().setWeexMessageInfo(read, 0);
        int[] unread = {-1};
        MessageHandler.getInstance().requestMessageInfo(new MessageHandler.CallBack() {
            public void onSuccess(int num, boolean isCache) {
                unread[0] = num;
            }

            public void onFail() {
            }

            public void onFinish() {
            }
        });
        waitFor(() -> unread[0] >= 0);
        assertEquals(1, unread[0]);
    }

    /** Runs the main looper, where the app's handlers get their replies, until done (5 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
