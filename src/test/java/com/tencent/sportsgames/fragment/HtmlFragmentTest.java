/*
 * Drives the web page screen under Robolectric: each test builds HTML5LinkActivity with a url
 * extra, finds its HtmlFragment in the content container, then acts on the fragment's web view
 * client and chrome client directly rather than through a rendered page. Bridge calls go in as
 * JSON prompt messages. Answers come back either as the prompt result or as a javascript: URL that
 * the view loads, which the tests read from the shadow's last loaded URL. The share tests take the
 * share sheet to be the latest dialog.
 */
package com.tencent.sportsgames.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebView;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.common.HTML5LinkActivity;
import com.tencent.sportsgames.helper.share.ShareReportHelper;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.account.QQAccount;
import com.tencent.sportsgames.widget.WithBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web pages: a link opens in the app's web view with its flags, the page reaches the
 * app through the HostApp bridge, native links and file choosers are handed on, and a page's share
 * goes to QQ and is counted.
 */
@RunWith(RobolectricTestRunner.class)
public class HtmlFragmentTest extends WithBackend {
    private HTML5LinkActivity activity;
    private HtmlFragment page;

    /**
     * Every test starts from this page, whose url carries isNoLandscape=1; a test that needs
     * another url rebuilds the activity and reassigns both fields.
     */
    @Before
    public void openAPage() {
        activity = Robolectric.buildActivity(HTML5LinkActivity.class, new Intent()
                .putExtra("url", "https://sports.example/match?id=PGC_2002_1&isNoLandscape=1")).setup().get();
        page = (HtmlFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_id);
    }

    /**
     * Robolectric's shadow works on android.webkit.WebView, so loaded URLs and the web view client
     * are read from the system view held as child 0 of the fragment's web view; the cast fails if
     * that child is of another type.
     */
    private android.webkit.WebView systemWebView() {
        return (android.webkit.WebView) page.mWebView.getChildAt(0);
    }

    /** What the page's script gets back when it calls HostApp.method(args) (types: JS types). */
    private String callFromPage(String call) {
        // A one-slot array lets the anonymous result capture the answer; it stays null when the
        // bridge never calls confirm with a value.
        String[] answer = new String[1];
        page.mChromeClient.onJsPrompt(page.mWebView, "", call, "", new JsPromptResult() {
            public void confirm(String value) {
                answer[0] = value;
            }

            public void confirm() {
            }

            public void cancel() {
            }
        });
        return answer[0];
    }

    @Test
    public void aLinkOpensInTheWebViewWithItsShareButton() {
        String loaded = shadowOf(systemWebView()).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://sports.example/match?id=PGC_2002_1&isNoLandscape=1"));
        assertTrue(systemWebView().getSettings().getJavaScriptEnabled());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.share_view).getVisibility());
    }

    @Test
    public void aSignInPageOfAnotherDomainGetsNoSignInParamsAndNoShare() {
        AccountHandler.getInstance().setChiefQQAccount(new QQAccount("QQ0000000000000000000000000001", "token", Long.MAX_VALUE));
        // The account is set before the activity is built, so the url would already carry sign-in
        // parameters if the domain qualified; the finally logs out because the account handler is
        // a shared singleton whose state would otherwise carry into later tests.
        try {
            activity = Robolectric.buildActivity(HTML5LinkActivity.class, new Intent()
                    .putExtra("url", "https://act.example/sign?isNeedLogin=1")).setup().get();
            page = (HtmlFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_id);
            String loaded = shadowOf(systemWebView()).getLastLoadedUrl();
            assertTrue(loaded, loaded.startsWith("https://act.example/sign?isNeedLogin=1") && !loaded.contains("sig="));
            assertEquals(View.GONE, page.getView().findViewById(R.id.share_view).getVisibility());
        } finally {
            AccountHandler.getInstance().logout();
        }
    }

    @Test
    public void thePageCallsTheAppThroughTheBridge() {
        assertEquals("{\"code\":200,\"result\":null}", callFromPage("{\"method\":\"toast\",\"types\":[\"string\"],\"args\":[\"已报名\"]}"));
        assertEquals("已报名", ShadowToast.getTextOfLatestToast());
        // With a function type, the argument 3 is a callback id: the answer is not the prompt
        // result but a HostApp.callback call loaded into the view, carrying true and today's share
        // count.
        callFromPage("{\"method\":\"getShareTimes\",\"types\":[\"function\"],\"args\":[3]}");
        assertEquals("javascript:HostApp.callback(3,true," + ShareReportHelper.getTodayShareTime() + ")",
                shadowOf(systemWebView()).getLastLoadedUrl());
        // An unknown method is expected to answer with code 500 rather than throw.
        assertTrue(callFromPage("{\"method\":\"nothing\",\"types\":[],\"args\":[]}").startsWith("{\"code\":500"));
    }

    @Test
    public void aNativeLinkInThePageOpensTheAppScreen() {
        assertTrue(shadowOf(systemWebView()).getWebViewClient().shouldOverrideUrlLoading(systemWebView(),
                "tencent-sportsgames://webview?url=https%3A%2F%2Fsports.example%2Frules"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HTML5LinkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://sports.example/rules", next.getStringExtra("url"));
        // An ordinary https link returns false, so the web view loads it itself instead of the app
        // starting a screen.
        assertTrue(!shadowOf(systemWebView()).getWebViewClient().shouldOverrideUrlLoading(systemWebView(), "https://sports.example/next"));
    }

    @Test
    public void aFileChosenForTheFormIsHandedToThePage() {
        List<Uri[]> chosen = new ArrayList<>();
        // The list's add method serves as the callback for the chosen files, and no chooser params
        // are passed.
        page.mChromeClient.onShowFileChooser(page.mWebView, chosen::add, null);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Request code 10000 is the one the fragment is expected to use for the chooser; the
        // result's data URI reaches the callback as a one-element array.
        page.onActivityResult(10000, android.app.Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        assertEquals("content://media/external/images/1", chosen.get(0)[0].toString());
    }

    @Test
    public void theShareButtonOffersTheSheetOfTheLoadedPage() throws Exception {
        installQQ();
        // Finishing a page first gives the share button a loaded page to share.
        shadowOf(systemWebView()).getWebViewClient().onPageFinished(systemWebView(), "https://sports.example/match");
        tap(page.getView().findViewById(R.id.share_view));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("[微信好友][朋友圈][QQ好友][QQ空间]", shown(sheet.findViewById(R.id.share_pic_bottom_content)));
    }

    @Test
    public void aShareAskedByThePageGoesToQQIsCountedAndAnswered() throws Exception {
        installQQ();
        int sharedBefore = ShareReportHelper.getTodayShareTime();
        // Registers callback 5 for didClickShare with a query of title, share_url and type; the
        // type value 4%2C7, that is 4,7, is what narrows the sheet to two items.
        callFromPage("{\"method\":\"setJsCallBack\",\"types\":[\"string\",\"string\",\"function\"],\"args\":[\"didClickShare\","
                + "\"?title=%E8%B5%9B%E7%A8%8B&share_url=https%3A%2F%2Fsports.example%2Fa%3Fid%3DPGC_2002_1&type=4%2C7\",5]}");
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup items = sheet.findViewById(R.id.share_pic_bottom_content);
        assertEquals("[QQ好友][举报]", shown(items));
        tap(items.getChildAt(0));
        // Sharing completes asynchronously, so the test polls until callback 5 has been loaded
        // before checking its full text.
        waitFor(() -> shadowOf(systemWebView()).getLastLoadedUrl().startsWith("javascript:HostApp.callback(5"));
        assertEquals("javascript:HostApp.callback(5,true,\"{ret:0,msg:成功,data:{tapType:4,shareSuccess:1}}\")",
                shadowOf(systemWebView()).getLastLoadedUrl());
        assertEquals(sharedBefore + 1, ShareReportHelper.getTodayShareTime());
        assertTrue(!sheet.isShowing());
    }
}
