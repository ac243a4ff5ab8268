/*
 * Checks the rich-text viewer with one HTML snippet. The title extra goes to the nav bar, and the
 * markup is shown as plain text without its tags. Calling the first ClickableSpan's onClick starts
 * HTML5LinkActivity with the link's href as its url extra.
 */
package com.tencent.sportsgames.activities;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.common.HTML5LinkActivity;
import com.tencent.sportsgames.widget.richedittext.RichTextView;

import com.tencent.sportsgames.widget.WithBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The rich-text viewer: the HTML shows as text, and a link in it opens the in-app web page. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest extends WithBackend {

    @Test
    public void theHtmlShowsAndItsLinkOpensTheWebPage() {
        TestActivity viewer = Robolectric.buildActivity(TestActivity.class, new Intent().putExtra("title", "规则")
                .putExtra("src", "<p>详见<a href=\"https://sports.example/rules\">赛事规则</a></p>")).setup().get();
        RichTextView text = viewer.findViewById(R.id.rich_text);
        assertEquals("规则", viewer.mNavBar.getText().getText().toString());
        // trim drops any whitespace that rendering the paragraph adds around "详见赛事规则".
        assertEquals("详见赛事规则", text.getText().toString().trim());
        Spanned spanned = (Spanned) text.getText();
        // Calling the span directly reaches the link handler without needing layout or touch
        // coordinates. Index 0 is the only link, since the snippet holds one anchor.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);
        Intent next = shadowOf(viewer).getNextStartedActivity();
        assertEquals(HTML5LinkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://sports.example/rules", next.getStringExtra("url"));
    }
}
