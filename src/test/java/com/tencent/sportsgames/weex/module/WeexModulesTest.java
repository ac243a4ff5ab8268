/*
 * Opens the page with weex_id=12 and forumId=15 before each test and calls the modules registered
 * on it by name, through callModuleMethod, as the page's script would. Answers come through the
 * shared callback and land in results in the order they arrive. Tests that open a dialog pick it
 * up with ShadowDialog.getLatestDialog, click its views, and then idle the main looper so that
 * posted work runs before the asserts. Tests that reach the network start a BackendServer from the
 * stub data file, point the sportsgames.backend property at it, and then clear the property and
 * stop the server in finally. The AccountHandler singleton is signed out after each test so that a
 * login does not carry over.
 */
package com.tencent.sportsgames.weex.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.MainActivity;
import com.tencent.sportsgames.activities.common.PhotoViewActivity;
import com.tencent.sportsgames.activities.subject.CreateSubjectActivity;
import com.tencent.sportsgames.activities.topic.PublishActivity;
import com.tencent.sportsgames.activities.topic.PublishPicActivity;
import com.tencent.sportsgames.backend.BackendServer;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.account.QQAccount;
import com.tencent.sportsgames.module.account.WxAccount;
import com.tencent.sportsgames.module.message.MessageHandler;
import com.tencent.sportsgames.weex.activity.ThemeSearchPageActivity;
import com.tencent.sportsgames.weex.base.WeexActivity;
import com.tencent.sportsgames.weex.base.WeexPages;
import com.tencent.sportsgames.weex.widget.ActionSheetDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each module method group, called by name on an open page's Weex instance as the page's script
 * would, with the modules the Application registered.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexModulesTest {
    /**
     * Both fields are set afresh by openPage before each test.
     */
    WeexActivity activity;
    WXSDKInstance page;
    /**
     * Every answer a module gives, in the order the callbacks ran.
     */
    final List<Object> results = new ArrayList<>();
    /**
     * Both invoke forms append, so an answer counts whichever form the module uses.
     */
    final JSCallback callback = new JSCallback() {
        @Override
        public void invoke(Object data) {
            results.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            results.add(data);
        }
    };

    @Before
    public void openPage() throws Exception {
        activity = WeexPages.open("tencent-sportsgames://weex?weex_id=12&forumId=15");
        page = WeexPages.instance(activity);
    }

    @After
    public void signOut() {
        // The AccountHandler instance is shared by all tests, so any chief account a test sets is
        // removed here.
        AccountHandler.getInstance().logout();
    }

    @Test
    public void utilsTurnsHtmlIntoText() {
        // This method answers with its return value rather than through a callback, and the markup
        // is stripped down to the text.
        assertEquals("bold", page.callModuleMethod("utils", "htmlTransfer", "<b>bold</b>"));
    }

    @Test
    public void confirmAnswersWithTheTextOfTheButtonPressed() {
        // okTitle and cancelTitle label the two buttons, and the answer is the label of the button
        // that was pressed.
        page.callModuleMethod("tiyue_modal", "confirm",
                JSON.parseObject("{\"message\":\"delete?\",\"okTitle\":\"yes\",\"cancelTitle\":\"no\"}"), callback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_btn_positive).performClick();
        // Idling runs the callback and the dismiss that the click posted, before they are checked.
        idle();

        assertEquals("yes", results.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void contentPickerAnswersWithThePickOrNullWhenClosed() {
        // Offers three items in the picker dialog.
        page.callModuleMethod("content_picker", "pick", JSON.parseObject("{\"items\":[\"a\",\"b\",\"c\"]}"), callback);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) find(picker.getWindow().getDecorView(), NumberPicker.class, null)).setValue(1);
        // The confirm button is found by its label text, since the test reaches it by walking the
        // dialog's view tree.
        find(picker.getWindow().getDecorView(), TextView.class, "确定").performClick();
        idle();
        assertEquals(JSON.parseObject("{\"pos\":1,\"title\":\"b\"}"), JSON.toJSON(results.get(0)));

        // A second pick with a single item is closed without confirming.
        page.callModuleMethod("content_picker", "pick", JSON.parseObject("{\"items\":[\"a\"]}"), callback);
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        // Closing the dialog still answers, with null, which makes two results in all.
        assertEquals(2, results.size());
        assertNull(results.get(1));
    }

    @Test
    public void eventAlertAnswersWithTheButtonPressed() {
        page.callModuleMethod("event", "alert",
                JSON.parseObject("{\"title\":\"t\",\"message\":\"m\",\"buttons\":[\"ok\",\"no\"]}"), callback);
        // The negative button is the second of the buttons given, so the answer's index is "1", as
        // a string.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_negative).performClick();
        idle();

        assertEquals(JSON.parseObject("{\"index\":\"1\"}"), JSON.toJSON(results.get(0)));

        // without buttons the alert still shows, with one 确定
        page.callModuleMethod("event", "alert", JSON.parseObject("{\"title\":\"t\",\"message\":\"m\"}"), callback);
        TextView ok = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_positive);
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        idle();
        // The lone button answers index "0".
        assertEquals(JSON.parseObject("{\"index\":\"0\"}"), JSON.toJSON(results.get(1)));
    }

    @Test
    public void eventOpensAPageByItsLinkAndClosesItsOwn() {
        // The weex_id=47 link opens ThemeSearchPageActivity, and its keyword query parameter
        // becomes a string extra of the same name.
        page.callModuleMethod("event", "openURL", "tencent-sportsgames://weex?weex_id=47&keyword=fifa");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemeSearchPageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("fifa", opened.getStringExtra("keyword"));

        // Finishes the page's own activity.
        page.callModuleMethod("event", "closeCurrentPage");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eventOpensThePostAndTopicEditorsOnWhatThePageEdits() {
        // The object given is passed on as the EDIT_PAGEID serializable extra and compared by
        // equality; editTopic below does the same with EDIT_TOPIC.
        page.callModuleMethod("event", "openPublish", JSON.parseObject("{\"id\":\"P1\"}"));
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(JSON.parseObject("{\"id\":\"P1\"}"), post.getSerializableExtra(PublishActivity.EDIT_PAGEID));

        page.callModuleMethod("event", "editTopic", JSON.parseObject("{\"id\":\"T1\"}"));
        Intent topic = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateSubjectActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(JSON.parseObject("{\"id\":\"T1\"}"), topic.getSerializableExtra(CreateSubjectActivity.EDIT_TOPIC));
    }

    @Test
    public void eventRedPointMsgGivesTheMessageBadgeItsCount() throws Exception {
        // Port 0 lets the server take any free port, and its address reaches the app through the
        // sportsgames.backend property.
        BackendServer server = BackendServer.start(0, Paths.get("stubs/com/tencent/sportsgames/backend/backend-data.json"));
        System.setProperty("sportsgames.backend", server.url());
        try {
            AccountHandler.getInstance().setChiefQQAccount(new QQAccount("QQOPENID1", "token", Long.MAX_VALUE));
            // The unread counts are 1 + 2 + 0 + 3 = 6, and each kind also comes with a time.
            page.callModuleMethod("event", "redPointMsg", JSON.parseObject("{\"num\":{\"MY_MESSAGE_COMM\":1,\"MY_MESSAGE_LIKE\":2,"
                    + "\"MY_MESSAGE_FOLLOW\":0,\"MY_MESSAGE_SYSMSG\":3},\"time\":{\"MY_MESSAGE_COMM\":9,\"MY_MESSAGE_LIKE\":9,"
                    + "\"MY_MESSAGE_FOLLOW\":9,\"MY_MESSAGE_SYSMSG\":9}}"));
            List<Integer> counts = new ArrayList<>();
            // counts.get(0) is read right after this call, so onSuccess must have run before
            // getMessageInfo returns for the test to pass.
            MessageHandler.getInstance().getMessageInfo(new MessageHandler.CallBack() {
                public void onSuccess(int num, boolean isCache) {
                    counts.add(num);
                }

                public void onFail() {
                }

                public void onFinish() {
                }
            });

            assertEquals(6, (int) counts.get(0));
        } finally {
            System.clearProperty("sportsgames.backend");
            server.stop();
        }
    }

    @Test
    public void shareSharesThePagesDataToQqAndTellsThePage() throws Exception {
        // Registers a plain-text ACTION_SEND handler in the package manager, so the share sheet
        // has a target with this package to hand off to.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        ResolveInfo qq = new ResolveInfo();
        qq.activityInfo = new ActivityInfo();
        qq.activityInfo.packageName = "com.tencent.mobileqq";
        qq.activityInfo.name = "com.tencent.mobileqq.Share";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, qq);

        // "4" is the tap type, which comes back as tapType in the answer.
        page.callModuleMethod("share", "showShareSheetWithCallBack", JSON.parseObject("{\"title\":\"Goal\",\"content\":\"a fine goal\","
                + "\"pic\":\"\",\"share_url\":\"https://news.test/1\"}"), "4", callback);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((ViewGroup) sheet.findViewById(R.id.share_pic_bottom_content)).getChildAt(0).performClick();
        // Polls up to 100 times at 50 ms, about 5 s, idling between polls until the share answers.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            idle();
        }

        assertFalse(sheet.isShowing());
        assertEquals(JSON.parseObject("{\"tapType\":\"4\",\"shareSuccess\":1}"), JSON.toJSON(results.get(0)));
    }

    @Test
    public void eventNetRespCodeBansTheUserOnMinusFourAndLiftsItOtherwise() {
        AccountHandler.getInstance().setChiefQQAccount(new QQAccount("QQOPENID1", "token", Long.MAX_VALUE));
        // A ret of -4 sets MainActivity.cantLogin, stores data as the message shown, and signs the
        // user out.
        page.callModuleMethod("event", "netRespCode", JSON.parseObject("{\"ret\":-4,\"data\":\"banned till May\"}"));
        assertTrue(MainActivity.cantLogin);
        assertEquals("banned till May", MainActivity.cantLoginString);
        assertFalse(AccountHandler.getInstance().isLogin());

        // Any other ret, 0 here, clears the flag again.
        page.callModuleMethod("event", "netRespCode", JSON.parseObject("{\"ret\":0}"));
        assertFalse(MainActivity.cantLogin);
    }

    @Test
    public void publishDialogOpensThePictureEditorForTheForum() {
        // "15" is the forum id, and it comes back as the id extra of the editor that opens.
        page.callModuleMethod("publish_dialog", "showPublishDialog", "15");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Taps the picture option in the dialog, which starts PublishPicActivity.
        dialog.findViewById(R.id.publish_show_pic).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishPicActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("15", opened.getStringExtra("id"));
    }

    @Test
    public void weixinAnswersTheWechatLoginWhenItIsTheChiefOneAndFailForTheOtherType() {
        AccountHandler.getInstance().setChiefWxAccount(new WxAccount("WXOPENID1", "wxtoken", "refresh", 0, Long.MAX_VALUE));
        // Type 1 is answered with fail and type 2 with the chief WxAccount's open id and token, in
        // call order.
        page.callModuleMethod("weixin", "getLoginStatus", 1, callback);
        page.callModuleMethod("weixin", "getLoginStatus", 2, callback);

        assertEquals(2, results.size());
        assertEquals(JSON.parseObject("{\"result\":\"fail\"}"), JSON.toJSON(results.get(0)));
        assertEquals(JSON.parseObject("{\"result\":\"success\",\"data\":{\"open_id\":\"WXOPENID1\",\"access_token\":\"wxtoken\"}}"),
                JSON.toJSON(results.get(1)));
    }

    @Test
    public void picBrowseShowsThePicturesFromTheOneTapped() {
        // Index 1 is the tapped picture and becomes PHOTO_VIEW_POS, while the whole list goes in
        // as PHOTO_VIEW_IMAGES.
        page.callModuleMethod("pic_browse", "setPhotoArr", JSON.parseArray("[\"http://p/1.jpg\",\"http://p/2.jpg\"]"), 1);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra(PhotoViewActivity.PHOTO_VIEW_POS, 0));
        assertEquals("[http://p/1.jpg, http://p/2.jpg]",
                opened.getStringArrayListExtra(PhotoViewActivity.PHOTO_VIEW_IMAGES).toString());
    }

    @Test
    public void appInfoGivesAConfigValueFromTheBackendAndEmptyForAnUnknownKey() throws Exception {
        BackendServer server = BackendServer.start(0, Paths.get("stubs/com/tencent/sportsgames/backend/backend-data.json"));
        System.setProperty("sportsgames.backend", server.url());
        try {
            // Two requests are sent at once, one for a key the stub data holds and one for a key
            // it does not.
            page.callModuleMethod("app_info", "getAppConfigValue", "data.fifaol4.player_rank.url", callback);
            page.callModuleMethod("app_info", "getAppConfigValue", "no.such.key", callback);
            // Polls for about 5 s at most until both answers are in.
            for (int i = 0; i < 100 && results.size() < 2; i++) {
                Thread.sleep(50);
                idle();
            }
            // the two requests may answer in either order
            assertEquals("[, https://tiyue.games-portal.example/act/rank/index.html]",
                    new java.util.TreeSet<>(results).toString());
        } finally {
            System.clearProperty("sportsgames.backend");
            server.stop();
        }
    }

    @Test
    public void cacheGivesBackWhatAPageKeptAndEmptyForAnUnknownKey() {
        // Stores "hot" under lastTab, which the next call reads back.
        page.callModuleMethod("cache", "setCache", "lastTab", "hot");
        page.callModuleMethod("cache", "getCache", "lastTab", callback);
        page.callModuleMethod("cache", "getCache", "never", callback);

        // The unknown key is answered with an empty string rather than nothing, which keeps two
        // entries in results.
        assertEquals("[hot, ]", results.toString());
    }

    @Test
    public void articleCommentUploadsThePickedPictureAndSendsTheCommentToThePage() throws Exception {
        BackendServer server = BackendServer.start(0, Paths.get("stubs/com/tencent/sportsgames/backend/backend-data.json"));
        System.setProperty("sportsgames.backend", server.url());
        try {
            // toCommID names the comment being replied to, and idling lets the comment dialog
            // appear.
            page.callModuleMethod("article_comment", "showCommentDialog", JSON.parseObject("{\"toCommID\":\"c1\"}"), callback);
            idle();
            Dialog box = ShadowDialog.getLatestDialog();
            // Tapping the picture button starts a picker activity, whose result is delivered by
            // hand below.
            box.findViewById(R.id.add_comment_pic).performClick();
            // A small temporary file with a .jpg name serves as the picked picture.
            File picture = File.createTempFile("goal", ".jpg");
            Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            // Packs the path list under "result", in the form of the picker's answer.
            Intent picked = new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(picture.getPath())));
            // Delivers the picked file as the result of the intent that the picture tap started.
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, picked);
            ((EditText) box.findViewById(R.id.comment)).setText("a fine goal");
            Thread.sleep(600); // a second tap sooner would count as a double tap
            box.findViewById(R.id.comment_send).performClick();
            // Waits up to about 5 s for the upload and the comment answer.
            for (int i = 0; i < 100 && results.isEmpty(); i++) {
                Thread.sleep(50);
                idle();
            }

            JSONObject sent = (JSONObject) JSON.toJSON(results.get(0));
            assertEquals("a fine goal", sent.getString("content"));
            // The comment carries exactly one non-empty pics entry for the picture.
            assertEquals(1, sent.getJSONArray("pics").size());
            assertFalse(sent.getJSONArray("pics").getString(0).isEmpty());
            assertFalse(box.isShowing());
        } finally {
            System.clearProperty("sportsgames.backend");
            server.stop();
        }
    }

    @Test
    public void actionSheetAnswersWithTheItemPicked() {
        // Each title in titleList becomes a row, and the answer gives the position and the title
        // as strings.
        page.callModuleMethod("action_sheet", "showActionSheet",
                JSON.parseObject("{\"titleList\":[\"share\",\"report\"]}"), callback);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.action_item_list);
        // Clicks row 1, which is "report".
        shadowOf(list).performItemClick(1);

        assertEquals(JSON.parseObject("{\"pos\":\"1\",\"title\":\"report\"}"), JSON.toJSON(results.get(0)));
    }

    @Test
    public void actionSheetWithoutTitlesShowsAnEmptyList() {
        // With no titleList the sheet still shows, but its list has zero rows.
        page.callModuleMethod("action_sheet", "showActionSheet", JSON.parseObject("{}"), callback);
        Dialog sheet = ShadowDialog.getLatestDialog();

        assertTrue(sheet instanceof ActionSheetDialog && sheet.isShowing());
        assertEquals(0, ((ListView) sheet.findViewById(R.id.action_item_list)).getCount());
    }

    @Test
    public void actionSheetTellsItsDismissListenerOnceWhenAnItemIsPicked() {
        List<String> closed = new ArrayList<>();
        // The sheet is built directly with a dismiss listener and a pick listener, and each must
        // run exactly once for one item click.
        ActionSheetDialog sheet = new ActionSheetDialog(activity, JSON.parseObject("{\"titleList\":[\"share\"]}"),
                () -> closed.add("closed"), (pos, title) -> results.add(title));
        sheet.show();
        shadowOf((ListView) sheet.findViewById(R.id.action_item_list)).performItemClick(0);
        idle();

        assertEquals("[share]", results.toString());
        assertEquals("[closed]", closed.toString());
    }

    /**
     * Runs every task already due without moving the clock forward, unlike WeexPages.idle, which
     * advances it 100 ms.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first view of the given type, and when text is not null,
     * the first whose text matches exactly, or null if none does; a non-null text needs the type
     * to be a TextView, because of the cast.
     */
    static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
