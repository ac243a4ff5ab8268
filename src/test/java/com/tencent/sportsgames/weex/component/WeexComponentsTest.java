package com.tencent.sportsgames.weex.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.flex.MeasureOutput;
import com.taobao.weex.ui.component.WXComponent;
import com.tencent.sportsgames.weex.view.RichTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The text components, made by the Weex host for a page's elements. */
@RunWith(RobolectricTestRunner.class)
public class WeexComponentsTest {

    @Test
    public void htmlTextShowsAndMeasuresTheHtml() throws Exception {
        // The same name as SportsGamesApplicationLike.initApp registers.
        WXSDKEngine.registerComponent("html-text", HtmlText.class);
        WXSDKInstance instance = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("text", "<p>hello <b>world</b></p>");
        attrs.put("textSize", "16");

        WXComponent text = instance.createComponent("html-text", attrs, null);

        assertEquals("hello world", ((RichTextView) text.getHostView()).getText().toString().trim());
        MeasureOutput size = text.getDomObject().measure(300);
        assertEquals(300f, size.width, 0f);
        assertTrue(size.height > 0);
    }
}
