/*
 * Opens a Weex page through WeexPages before each test, then asks that page's WXSDKInstance to
 * create components by element type, with an attribute map and optional event callbacks, and
 * checks the host views they build. The text tests read the shown text, the measured size, the
 * text size and the image spans. The web test checks the loaded address, how the web client routes
 * an app-scheme link, and the bodyHeight event that HostJsScope.getOffset feeds. The curve-view
 * tests measure, lay out and draw the chart the way a parent would, and catch the labels it draws.
 */
package com.tencent.sportsgames.weex.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.dom.flex.MeasureOutput;
import com.taobao.weex.ui.component.WXComponent;
import com.tencent.sportsgames.network.MyWebview.jsscope.HostJsScope;
import com.tencent.sportsgames.weex.activity.PersonalHomeActivity;
import com.tencent.sportsgames.weex.base.WeexActivity;
import com.tencent.sportsgames.weex.base.WeexPages;
import com.tencent.sportsgames.weex.view.RichTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The text, web and chart components, made by the Weex host for a page's elements. */
@RunWith(RobolectricTestRunner.class)
public class WeexComponentsTest {
    /**
     * Set by openPage before each test, so every test starts from a freshly opened and rendered
     * page.
     */
    WeexActivity activity;
    /**
     * The instance that every test creates its components on.
     */
    WXSDKInstance page;

    @Before
    public void openPage() throws Exception {
        // The weex_id=1 link is followed the way the app follows links, and the returned activity
        // has already been rendered.
        activity = WeexPages.open("tencent-sportsgames://weex?weex_id=1");
        page = WeexPages.instance(activity);
    }

    @Test
    public void htmlTextShowsAndMeasuresTheHtml() {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("text", "<p>hello <b>world</b></p>");
        // The size is given as a string, in the same form a page's script passes element
        // attributes.
        attrs.put("textSize", "16");

        // A null events map means no event callbacks are bound to the component.
        WXComponent text = page.createComponent("html-text", attrs, null);

        // trim() means only the words are compared, not any line breaks the paragraph markup
        // leaves around them.
        assertEquals("hello world", ((RichTextView) text.getHostView()).getText().toString().trim());
        // The DOM object is asked for its size at a width of 300, and it must take that whole
        // width and need a positive height for the text.
        MeasureOutput size = text.getDomObject().measure(300);
        assertEquals(300f, size.width, 0f);
        assertTrue(size.height > 0);
    }

    @Test
    public void richTextWithAShortColourAndNoSizeGetsAReadableView() {
        Map<String, Object> attrs = new HashMap<>();
        // The short three-digit colour is given with no textSize, and the view must still end up
        // with a text size above zero.
        attrs.put("textColor", "#fff");

        WXComponent text = page.createComponent("rich-text", attrs, null);

        // The fully qualified name is needed because the short name RichTextView is imported from
        // the weex.view package, which is a different class.
        assertTrue(((com.tencent.sportsgames.widget.richedittext.RichTextView) text.getHostView()).getTextSize() > 0);
    }

    @Test
    public void richTextGivesAPictureWhoseAddressHasAnAmpersandItsLoadingPlaceholder() {
        Map<String, Object> attrs = new HashMap<>();
        // The &amp; inside the image address is an HTML entity in the markup, and the picture must
        // still become exactly one span.
        attrs.put("text", "<p>goal<img src=\"http://pic.test/a.png?w=1&amp;h=2\"></p>");

        WXComponent text = page.createComponent("rich-text", attrs, null);

        Spanned shown = (Spanned) ((TextView) text.getHostView()).getText();
        ImageSpan[] pictures = shown.getSpans(0, shown.length(), ImageSpan.class);
        assertEquals(1, pictures.length);
        // Only the drawable's type is checked: the span must hold the UrlDrawable placeholder that
        // stands in while the picture loads.
        assertTrue(pictures[0].getDrawable() instanceof com.tencent.sportsgames.widget.richedittext.RichTextView.UrlDrawable);
    }

    @Test
    public void htmlWebviewLoadsThePageRoutesAppLinksAndReportsItsHeight() {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("src", "https://news.test/article.html");
        // Collects whatever the bodyHeight callback receives, and both invoke forms append, so
        // either call path the component uses is counted.
        List<Object> heights = new ArrayList<>();
        Map<String, JSCallback> events = new HashMap<>();
        events.put("bodyHeight", new JSCallback() {
            public void invoke(Object data) {
                heights.add(data);
            }

            public void invokeAndKeepAlive(Object data) {
                heights.add(data);
            }
        });

        WXComponent web = page.createComponent("htmlWebview", attrs, events);

        // The component's host view is a ViewGroup, and the system WebView is its first child.
        WebView system = (WebView) ((android.view.ViewGroup) web.getHostView()).getChildAt(0);
        assertEquals("https://news.test/article.html", shadowOf(system).getLastLoadedUrl());
        // A true result means the component handles the app-scheme link itself instead of loading
        // it in the WebView, and the next line checks that it started PersonalHomeActivity from
        // the page's activity.
        assertTrue(shadowOf(system).getWebViewClient().shouldOverrideUrlLoading(system, "tencent-sportsgames://weex?weex_id=3"));
        assertEquals(PersonalHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // what the page's script reports through the HostApp bridge once loaded
        HostJsScope.getOffset(null, "360", "1200");
        // Exactly one report arrives, a map holding the same width and height.
        assertEquals("[{width=360, height=1200}]", heights.toString());
    }

    @Test
    public void curveViewScalesItsAxisToThePlayersRates() {
        Map<String, Object> attrs = new HashMap<>();
        // Seven rates, of which 60 is the highest.
        attrs.put("data", "[{\"name\":\"wr\",\"value\":[40,50,60,55,45,50,52]}]");
        attrs.put("heroData", "[\"Messi\"]");
        View chart = page.createComponent("curveView", attrs, null).getHostView();
        // Measures the chart at an exact 700 by 500, the same size as the bitmap it is drawn on
        // below.
        chart.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 700, 500);
        // Collects every label the chart draws, so the axis top can be checked: 60 × 1.05 = 63,
        // which is drawn as "63%".
        List<String> texts = new ArrayList<>();

        // This Canvas subclass records the text passed to drawText instead of drawing it, so the
        // labels can be read back.
        chart.draw(new Canvas(Bitmap.createBitmap(700, 500, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });

        // the top of the axis is 5% above the highest rate, 60
        assertTrue(texts.toString(), texts.contains("63%"));
    }

    @Test
    public void curveViewLaysOutInAParentThatLeavesItsHeightOpen() {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("data", "[{\"name\":\"wr\",\"value\":[40,50,60]}]");
        // Unlike the test above, this data has no heroData attribute.
        View chart = page.createComponent("curveView", attrs, null).getHostView();
        // An UNSPECIFIED height with a size of 0 leaves the chart to choose its own height, as a
        // scrolling parent would.
        chart.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Lays the chart out at the height it measured for itself, and the test passes if the
        // width stays at 700.
        chart.layout(0, 0, 700, chart.getMeasuredHeight());

        assertEquals(700, chart.getWidth());
    }
}
