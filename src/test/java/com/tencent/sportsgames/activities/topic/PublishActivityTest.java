/*
 * Drives the post screen and the screens around it against the backend replacement: the forum
 * page's publish menu, a post with a picture that is then read back from the forum list, the
 * forum, title and content checks, drafts, the bound-phone gate, picking a topic through search,
 * following a recommended forum, and editing an own post. The shadows only record the activities
 * that the app starts, so each child screen is started by hand from the recorded intent, and its
 * result goes back to the post screen through receiveResult. The running test's name decides in
 * data() whether the sample user has a phone.
 */
package com.tencent.sportsgames.activities.topic;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.MainActivity;
import com.tencent.sportsgames.activities.common.SearchActivity;
import com.tencent.sportsgames.activities.mine.SettingPhoneActivity;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.model.topic.ForumDataModel;
import com.tencent.sportsgames.module.forum.ForumHandler;
import com.tencent.sportsgames.module.member.MemberHandler;
import com.tencent.sportsgames.model.member.MemberModel;
import com.tencent.sportsgames.weex.base.WeexActivity;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Writing a post: the publish menu, the post with a picture, its checks, drafts and the phone gate. */
@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest extends CommunityTestBase {

    @Rule
    public TestName name = new TestName();

    @Override
    protected void data(JSONObject db) {
        // the sample UGC post is the signed-in user's own here
        db.getJSONArray("articles").getJSONObject(2).put("userOpenid", QQ_USER);
        // Only a test whose name contains "WithoutPhone" keeps the user without a phone:
        // postingWithoutPhoneAsksToBindOne sees the bind dialog, and every other test gets a
        // phone. Renaming a test can therefore switch the gate on or off.
        if (!name.getMethodName().contains("WithoutPhone")) {
            db.getJSONArray("users").getJSONObject(0).put("phone", "13800000001");
        }
    }

    /**
     * A 40×30 JPEG of zero-valued, black pixels, written to a temp file that is deleted when the
     * JVM exits; PublishPicActivityTest reuses it.
     */
    public static File picture() throws Exception {
        File file = File.createTempFile("pic", ".jpg");
        file.deleteOnExit();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** The forum page's publish menu opens the post screen for that forum. */
    @Test
    public void theForumPagesPublishMenuOpensThePostScreenForTheForum() throws Exception {
        WeexActivity forumPage = start(new Intent().putExtra("weex_id", "12").putExtra("id", "102"), WeexActivity.class);
        // Calls the publish_dialog module directly, as the page's script would, with forum id 102;
        // ShadowDialog keeps the dialog it shows as the latest one.
        new WXSDKInstance(forumPage).callModuleMethod("publish_dialog", "showPublishDialog", "102");
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        tap(menu.findViewById(R.id.publish_show_page));
        Intent next = nextStarted();
        assertEquals(PublishActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("id"));
    }

    /** A post with a picture is uploaded, posted, and then listed on its forum's page. */
    @Test
    public void aPostWithAPictureReachesTheForumsList() throws Exception {
        // The member and the forum list are loaded into their handlers before the post screen
        // opens.
        loadMemberAndForums();
        PublishActivity publish = start(new Intent().putExtra("open_type", 1).putExtra("id", "102"), PublishActivity.class);
        ((EditText) publish.findViewById(R.id.publish_title)).setText("我的周末阵容");
        ((EditText) publish.findViewById(R.id.publish_content)).setText("预算两千万的阵容分享");
        // The storage permission is granted before the album is opened. The picker's answer is
        // supplied by hand: a result whose "result" list holds one temp picture path, sent back
        // against the intent that the screen started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(publish.findViewById(R.id.publish_add_image));
        tap(publish.mAddImgPW.getContentView().findViewById(R.id.album));
        Intent pictures = new Intent().putStringArrayListExtra("result", new ArrayList<>(List.of(picture().getPath())));
        shadowOf(publish).receiveResult(nextStarted(), Activity.RESULT_OK, pictures);
        // Publish is tapped only once the post's source holds an img tag, so the post that is sent
        // carries the picture.
        waitFor(() -> publish.getSrc().contains("<img"));
        tap(publish.findViewById(R.id.publish_publish));
        // The success toast is the signal that the post was accepted; after it, the app has
        // started MainActivity.
        waitFor(() -> "发布成功！".equals(ShadowToast.getTextOfLatestToast()));
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        Object[] page = {null};
        JSONObject options = new JSONObject();
        // The post is checked through the list request a forum page would make, sent through the
        // Weex stream module. The callback's result map carries the response under "data".
        options.put("url", UrlConstants.BASE_URL + "?m=ForumInfo*16~getList&d=2*16~1*16~10*16~102&s1=*38~&s2=*16~&game=tiyue");
        options.put("type", "json");
        new WXSDKInstance(publish).callModuleMethod("stream", "fetch", options, new JSCallback() {
            public void invoke(Object result) {
                page[0] = ((Map<?, ?>) result).get("data");
            }

            public void invokeAndKeepAlive(Object result) {
            }
        });
        // page[0] stays null until the callback records the answer, and waitFor polls it for up to
        // 5 s.
        waitFor(() -> page[0] != null);
        assertTrue(page[0].toString().contains("我的周末阵容"));
    }

    /** The post screen checks in order forum, title, content; the forum is picked from the forum list. */
    @Test
    public void aPostIsCheckedForItsForumTitleAndContent() throws Exception {
        loadMemberAndForums();
        // With no forum id the forum check fails first. Its toast appears even though the title is
        // valid and the content is short, which shows that the forum is checked before both.
        PublishActivity publish = start(new Intent(), PublishActivity.class);
        EditText title = publish.findViewById(R.id.publish_title);
        title.setText("我的周末阵容");
        ((EditText) publish.findViewById(R.id.publish_content)).setText("四个字儿");
        tap(publish.findViewById(R.id.publish_publish));
        assertEquals("请选择要发布的圈子", ShadowToast.getTextOfLatestToast());

        tap(publish.findViewById(R.id.publish_game_layout));
        Intent pick = nextStarted();
        // The intent is copied so that start()'s setClass works on a separate object and leaves
        // pick as it was recorded for the receiveResult call below.
        PublishSelectGameActivity picker = start(new Intent(pick), PublishSelectGameActivity.class);
        View root = picker.getWindow().getDecorView();
        // The categories come from the backend, so the test waits for the category to appear. The
        // tap then goes to the list row that holds the forum's name, not to the text view itself.
        waitFor(() -> withText(root, "篮球 (1)") != null);
        tap(withText(root, "篮球 (1)"));
        tap(row(withText(root, "最强NBA")));
        assertTrue(picker.isFinishing());
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("最强NBA", ((TextView) publish.findViewById(R.id.publish_game_name)).getText().toString());

        title.setText("阵容");
        tap(publish.findViewById(R.id.publish_publish));
        assertEquals("标题须在 5-50 字之间", ShadowToast.getTextOfLatestToast());
        title.setText("我的周末阵容");
        tap(publish.findViewById(R.id.publish_publish));
        assertEquals("内容须在 5-2000 字之间", ShadowToast.getTextOfLatestToast());
    }

    /** Leaving with a title offers a draft; saved, it comes back on the next post. */
    @Test
    public void aSavedDraftComesBackOnTheNextPost() throws Exception {
        loadMemberAndForums();
        PublishActivity publish = start(new Intent().putExtra("id", "102"), PublishActivity.class);
        ((EditText) publish.findViewById(R.id.publish_title)).setText("没写完的帖子");
        // With a title filled in, the back button asks whether to keep a draft; answering "是"
        // keeps it and closes the screen.
        tap(publish.findViewById(R.id.nav_bar_left_view));
        Dialog ask = ShadowDialog.getLatestDialog();
        tap(withText(ask.getWindow().getDecorView(), "是"));
        assertTrue(publish.isFinishing());

        // A fresh screen with no extras gets the draft back: the title, and the forum opened by id
        // 102, shown by its name.
        PublishActivity again = start(new Intent(), PublishActivity.class);
        assertEquals("没写完的帖子", ((EditText) again.findViewById(R.id.publish_title)).getText().toString());
        assertEquals("FIFAOL4", ((TextView) again.findViewById(R.id.publish_game_name)).getText().toString());
    }

    /** Without a bound phone the post screen asks to bind one first, and closes if not. */
    @Test
    public void postingWithoutPhoneAsksToBindOne() throws Exception {
        loadMemberAndForums();
        PublishActivity publish = start(new Intent().putExtra("id", "102"), PublishActivity.class);
        // The bind dialog is already showing as the screen opens, before any tap.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("对不起，您还没有绑定手机号，请绑定后再操作"));
        tap(withText(ask.getWindow().getDecorView(), "去绑定"));
        Intent bind = nextStarted();
        assertEquals(SettingPhoneActivity.class.getName(), bind.getComponent().getClassName());
        // The bind screen is started with returnType "1". A cancelled result with no data then
        // closes the post screen.
        assertEquals("1", bind.getStringExtra("returnType"));
        shadowOf(publish).receiveResult(bind, Activity.RESULT_CANCELED, null);
        assertTrue(publish.isFinishing());
    }

    /** A topic found by typing is picked for the post. */
    @Test
    public void aTopicFoundByTypingIsPickedForThePost() throws Exception {
        loadMemberAndForums();
        PublishActivity publish = start(new Intent().putExtra("id", "102"), PublishActivity.class);
        // The topic entry opens the search screen. Typing a part of the topic fills the results
        // list, which becomes visible only after the backend answers.
        tap(publish.findViewById(R.id.publish_subject));
        Intent pick = nextStarted();
        SearchActivity search = start(new Intent(pick), SearchActivity.class);
        ((EditText) search.findViewById(R.id.search_edit_search)).setText("新赛");
        View found = search.findViewById(R.id.search_recycler_hotrecord_back);
        waitFor(() -> found.getVisibility() == View.VISIBLE && withText(found, "#新赛季#") != null);
        tap(row(withText(found, "#新赛季#")));
        waitFor(search::isFinishing);
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        // The picked topic is the first entry of subjectList and carries the backend's id for it.
        assertEquals("601", publish.subjectList.get(0).id);
    }

    /** A recommended forum is followed from the forum settings. */
    @Test
    public void aRecommendedForumIsFollowedInTheSettings() throws Exception {
        // No member load is needed here; the screen fetches the recommended forums itself.
        TopicSettingActivity settings = start(new Intent(), TopicSettingActivity.class);
        View root = settings.getWindow().getDecorView();
        waitFor(() -> withText(root, "最强NBA") != null);
        // The search is narrowed to the forum's row so that the follow button and the "已关注" label
        // found belong to that forum and not to another row.
        View nba = row(withText(root, "最强NBA"));
        tap(withText(nba, "+ 关注"));
        waitFor(() -> withText(nba, "已关注") != null);
    }

    /** The forum page's edit opens the own post with its content; saving sends the edit. */
    @Test
    public void anOwnPostIsEditedFromItsPage() throws Exception {
        loadMemberAndForums();
        WeexActivity postPage = start(new Intent().putExtra("weex_id", "1").putExtra("id", "UGC_3001_2"), WeexActivity.class);
        JSONObject post = new JSONObject();
        post.put("id", "UGC_3001_2");
        post.put("title", "求阵容推荐");
        post.put("tagID", "102");
        post.put("content", "<p>预算有限，求推荐阵容</p>");
        // The event module's openPublish gets the post as a map, as the page would send it, and
        // starts the post screen with that map under EDIT_PAGEID.
        new WXSDKInstance(postPage).callModuleMethod("event", "openPublish", post);
        Intent open = nextStarted();
        // on a device the extras are parcelled on the way, and a map comes back as a HashMap
        open.putExtra(PublishActivity.EDIT_PAGEID, new HashMap<>((Map<?, ?>) open.getSerializableExtra(PublishActivity.EDIT_PAGEID)));
        // The edit screen is filled from the map, with no backend call before the title check.
        PublishActivity edit = start(open, PublishActivity.class);
        EditText title = edit.findViewById(R.id.publish_title);
        assertEquals("求阵容推荐", title.getText().toString());
        title.setText("求阵容推荐（已解决）");
        tap(edit.findViewById(R.id.publish_publish));
        // Saving sends the edit; the success toast shows and the screen closes.
        waitFor(() -> "编辑成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(edit.isFinishing());
    }
}
