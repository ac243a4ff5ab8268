/*
 * Tests of the share sheet that a Weex page opens through the "share" module. Before each test QQ
 * is installed, WXShareModule is registered, and a Weex instance is made over an in-app browser
 * screen. sheetFor passes the article's title and link together with a comma-separated list of
 * item codes. It collects every value the sheet hands back in answers and returns the sheet's row
 * of items. The tests check a WeChat Moments share, the order of the action items and where they
 * report, and the report reason picker.
 */
package com.tencent.sportsgames.helper.share;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.common.HTML5LinkActivity;
import com.tencent.sportsgames.weex.module.WXShareModule;
import com.tencent.sportsgames.model.SerializableHashMap;
import com.tencent.sportsgames.widget.WithBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share sheet of an article opened by a Weex page: a share to WeChat Moments is sent
 * with the page and a small thumbnail, and the sheet's own items act on the article.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest extends WithBackend {
    /**
     * Values the sheet hands back to the page, in the order they arrive. One test's values do not
     * carry over, because JUnit makes a new instance for each test.
     */
    private final List<Object> answers = new ArrayList<>();
    private WXSDKInstance weexPage;

    @Before
    public void openAWeexPage() throws Exception {
        installQQ();
        // Without this registration, callModuleMethod("share", ...) would have no module to reach.
        WXSDKEngine.registerModule("share", WXShareModule.class);
        weexPage = new WXSDKInstance(Robolectric.buildActivity(HTML5LinkActivity.class,
                new Intent().putExtra("url", "https://sports.example/a")).setup().get());
    }

    private ViewGroup sheetFor(String platforms) {
        weexPage.callModuleMethod("share", "showShareSheetWithShareDataDic",
                JSON.parseObject("{\"title\":\"赛程\",\"share_url\":\"https://sports.example/a?id=PGC_2002_1\"}"), platforms,
                new JSCallback() {
                    public void invoke(Object data) {
                        answers.add(data);
                    }

                    public void invokeAndKeepAlive(Object data) {
                        answers.add(data);
                    }
                });
        // The latest dialog is the sheet just opened; this container holds one view per item
        // shown.
        return ShadowDialog.getLatestDialog().findViewById(R.id.share_pic_bottom_content);
    }

    @Test
    public void aShareToMomentsSendsThePageWithASmallThumbnail() throws Exception {
        // SENT is static, so requests from earlier tests are cleared first.
        WXAPIFactory.SENT.clear();
        ViewGroup items = sheetFor("2");
        assertEquals("[朋友圈]", shown(items));
        tap(items.getChildAt(0));
        waitFor(() -> !WXAPIFactory.SENT.isEmpty());
        SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.SENT.get(0);
        // Scene 1 is the Moments scene of the WeChat SDK.
        assertEquals(1, sent.scene);
        assertEquals("赛程", sent.message.title);
        assertEquals("https://sports.example/a?id=PGC_2002_1", ((WXWebpageObject) sent.message.mediaObject).webpageUrl);
        // The thumbnail stays under 32 KB, the size the WeChat SDK accepts for thumbData.
        assertTrue(sent.message.thumbData.length < 32 * 1024);
    }

    @Test
    public void deleteEditAndManageAreHandedToThePage() throws Exception {
        ViewGroup items = sheetFor("8,6,5,4,10");
        // action items follow the share targets in a fixed order, whatever the order asked
        assertEquals("[QQ好友][删帖][编辑][复制链接][管理]", shown(items));
        tap(items.getChildAt(1));
        // The delete tap broadcasts a page event whose weex_value map names deleteArticle.
        Intent deleted = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("deleteArticle", ((SerializableHashMap) deleted.getSerializableExtra("weex_value")).getMap().get("weex_global_event_key"));
        // The second items of the "4,6" and "4,8" sheets answer the page as well. With the delete
        // tap, the three answers come in tap order.
        tap(sheetFor("4,6").getChildAt(1));
        tap(sheetFor("4,8").getChildAt(1));
        assertEquals(List.of("5", "6", "8"), answers);
    }

    @Test
    public void aReasonPickedReportsTheArticle() throws Exception {
        // In a "4,7" sheet the second item opens a dialog that holds a picker of reasons.
        tap(sheetFor("4,7").getChildAt(1));
        // The dialog's root has a top row and, in its second child, the NumberPicker.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        NumberPicker reasons = (NumberPicker) ((ViewGroup) picker.getChildAt(1)).getChildAt(0);
        assertEquals("垃圾营销", reasons.getDisplayedValues()[1]);
        // The second reason is picked; the click on the top row's third view sends the report,
        // which ends in the success toast.
        reasons.setValue(1);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        assertEquals("举报成功！", ShadowToast.getTextOfLatestToast());
    }
}
