/*
 * An editor that holds text with inserted images and links, plus one whole-text style chosen by a
 * status value: plain, quote or bold title. The constructor wires in a key listener that deletes a
 * link as one unit. It also adds a text watcher that re-applies the status style after every edit,
 * because the style spans are set over 0..length and do not grow with text typed at their edges.
 * The cursor is kept out of link ranges, and the content can be exported as HTML or as plain text
 * without images and links.
 */
package com.tencent.sportsgames.widget.richedittext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.QuoteSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.util.UiUtils;

public class RichEditText extends AppCompatEditText {
    public static final int EDIT_TEXT_COMMON = 0;
    public static final int EDIT_TEXT_QUOTE = 1;
    public static final int EDIT_TEXT_TITLE = 2;

    public interface OnKeyClick {
        boolean onKeyClick(View v, int keyCode, KeyEvent event);
    }

    /**
     * An optional hook that RichEditTextKeyListener asks before its own delete handling.
     */
    OnKeyClick onKeyClick;

    /**
     * Holds one of the EDIT_TEXT_* values. RichEditTextWatcher reads it to re-apply the style
     * after each change.
     */
    int editTextStatus = EDIT_TEXT_COMMON;

    /**
     * 构造方法
     *
     * @param context
     * @param attrs
     */
    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        setSelection(0);//set cursor

        setOnKeyListener(new RichEditTextKeyListener(this));

        addTextChangedListener(new RichEditTextWatcher(this));
    }

    public void setOnKeyClick(OnKeyClick onKeyClick) {
        this.onKeyClick = onKeyClick;
    }

    public RichEditText(Context context) {
        this(context, null);
    }

    public int getEditTextStatus() {
        return editTextStatus;
    }

    public void setEditTextStatus(int editTextStatus) {
        this.editTextStatus = editTextStatus;
        // Every branch first clears the old style spans, so a status switch never leaves the
        // previous style behind. Unknown values fall through to plain.
        switch (this.editTextStatus) {
            case EDIT_TEXT_QUOTE:
                addCommonStyle();
                addQuoteStyle();
                break;
            case EDIT_TEXT_TITLE:
                addCommonStyle();
                addTitleStyle();
                break;
            default:
                addCommonStyle();
                break;
        }
    }

    /**
     * Returns the drawable of an inserted image whose source equals the given URI string, scanning
     * the image spans in reverse array order. Returns null for an empty source or when nothing
     * matches.
     */
    public Drawable getDrawable(String source) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        Spanned sp = this.getEditableText();
        RichImageSpan[] spans = sp.getSpans(0, sp.length(), RichImageSpan.class);
        for (int i = spans.length - 1; i >= 0; i--) {
            RichImageSpan ss = spans[i];
            String str = ss.getSource();
            if (source.equals(str)) {
                return ss.getDrawable();
            }
        }
        return null;
    }

    /**
     * Plain status is only this removal: every StyleSpan, QuoteSpan (CustomQuoteSpan included, as
     * a subclass) and ForegroundColorSpan in the whole text is removed.
     */
    public void addCommonStyle(){
        Editable spanQuote = getText();
        StyleSpan[] styleSpans = spanQuote.getSpans(0, spanQuote.length(), StyleSpan.class);
        for(StyleSpan styleSpan : styleSpans){
            spanQuote.removeSpan(styleSpan);
        }
        QuoteSpan[] quoteSpans = spanQuote.getSpans(0, spanQuote.length(), QuoteSpan.class);
        for(QuoteSpan styleSpan : quoteSpans){
            spanQuote.removeSpan(styleSpan);
        }

        ForegroundColorSpan[] foregroundColorSpans = spanQuote.getSpans(0, spanQuote.length(), ForegroundColorSpan.class);
        for(ForegroundColorSpan styleSpan : foregroundColorSpans){
            spanQuote.removeSpan(styleSpan);
        }
    }

    public void addQuoteStyle(){
        // A 2dp stripe in the global_line color with a 5dp gap, matching the quotes built by
        // RichTextView.loadHtml. Both spans cover the whole current text.
        getEditableText().setSpan(new CustomQuoteSpan(getContext().getResources().getColor(R.color.global_line)
                , UiUtils.dp2px(getContext(), 2.0F)
                , UiUtils.dp2px(getContext(), 5.0F)), 0, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        getEditableText().setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_light_black_color))
                ,0, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void addTitleStyle(){
        // Bolds the whole current text. The next edit or status change strips it through
        // addCommonStyle and re-adds it only for title status.
        getEditableText().setSpan(new StyleSpan(Typeface.BOLD), 0, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * insert new image
     *
     * @param uri
     */
    public void addImage(Uri uri, Bitmap bitmap) {
        int i;
        // With no cursor (-1), the image goes at the start of the text.
        if (getSelectionStart() < 0) {
            i = 0;
        } else {
            i = getSelectionStart();
        }
        // The image span covers only the middle "img"; the line breaks around it put the image on
        // its own line. For example, with the cursor at 5, the span covers offsets 6 to 9 after
        // insertion.
        SpannableString ss = new SpannableString("\n" +"img" + "\n");
        RichImageSpan span = new RichImageSpan(getContext(), bitmap, uri);
        ss.setSpan(span, 1, "img".length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.getEditableText().insert(i, ss);
        // LinkMovementMethod lets taps reach the clickable spans in the editor.
        this.setMovementMethod(LinkMovementMethod.getInstance());
        requestLayout();
        requestFocus();
    }

    /**
     * Uses the same insertion steps as addImage: the image goes on its own line at the cursor, or
     * at 0 when there is no cursor.
     */
    public void addPicTypeImage(Uri uri, Bitmap bitmap) {
        int i;
        if (getSelectionStart() < 0) {
            i = 0;
        } else {
            i = getSelectionStart();
        }
        SpannableString ss = new SpannableString("\n" +"img" + "\n");
        RichImageSpan span = new RichImageSpan(getContext(), bitmap, uri);
        ss.setSpan(span, 1, "img".length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.getEditableText().insert(i, ss);
        this.setMovementMethod(LinkMovementMethod.getInstance());
        requestLayout();
        requestFocus();
    }

    /**
     * 处理link,若链接存在参数则替换为"..."
     *
     * @param url
     * @param show
     * @return
     */
    public  String dealLink(String url, String show) {
        if (TextUtils.isEmpty(show)) {
            try {
                String str[] = url.split("\\?");
                if (str.length > 1) {
                    return str[0] + "?...";
                } else {
                    return str[0];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return show;
        }
        return url;
    }
    /**
     * insert new Link
     * @param url
     * @param show
     */
    public void addLink(String url, String show) {
        int i;
        if (getSelectionStart() < 0) {
            i = 0;
        } else {
            i = getSelectionStart();
        }
        String linkUrl = url;

        // There is no callback here, so a tap on this link always opens the web page activity.
        LinkSpan span = new LinkSpan(linkUrl, null, getContext());

        // The spaces pad the link on both sides while the span covers only the inner text. For
        // example, a 6-character label gives a span from 1 to 7 in an 8-character string.
        SpannableString ss = new SpannableString(" " + dealLink(url, show) + " ");
        ss.setSpan(span, 1, ss.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        this.getEditableText().insert(i, ss);
        this.setMovementMethod(LinkMovementMethod.getInstance());
        requestLayout();
        requestFocus();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        ClickableSpan[] spans = getSpans();
        for (int i = 0; i < spans.length; i++) {
            ClickableSpan span = spans[i];
            int start = getText().getSpanStart(span);
            int end = getText().getSpanEnd(span);
            // Both edges count. With a link spanning 3 to 10, a cursor placed at 3 or 5 jumps to
            // 10, so the cursor never rests inside a link or right before it. Only the selection
            // start is checked.
            if (selStart >= start && selStart <= end) {
                setSelection(end);
                return;
            }
        }
    }

    /**
     * Never returns null; the array is empty when the text has no clickable spans.
     */
    public ClickableSpan[] getSpans() {
        ClickableSpan[] sp = getText().getSpans(0, getText()
                .length(), ClickableSpan.class);
        if (sp != null && sp.length > 0) {
            return sp;
        } else {
            return new ClickableSpan[0];
        }
    }

    /**
     * convert content to html
     *
     * @return
     */
    public String toHtml() {
        String text;
        // From API 24, each line becomes its own paragraph element; older versions use the
        // single-argument form.
        if(Build.VERSION.SDK_INT>=24) {
            text = Html.toHtml(getEditableText(), Html.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL);
        } else {
            text = Html.toHtml(getEditableText());
        }
        return text;
    }

    /**
     * get pure text
     *
     * @return
     */
    public String toText() {
        // Works on a copy, so the editor content keeps its images and links.
        SpannableStringBuilder ssb = new SpannableStringBuilder(getEditableText());
        RichImageSpan[] spans = ssb.getSpans(0, ssb.length(), RichImageSpan.class);
        for (int i = spans.length - 1; i >= 0; i--) {
            RichImageSpan ss = spans[i];
            // Positions are read after the previous deletions, so they stay correct as the copy
            // shrinks.
            int start = ssb.getSpanStart(ss);
            int end = ssb.getSpanEnd(ss);
            ssb.delete(start, end);
        }
        LinkSpan[] linkSpans = ssb.getSpans(0, ssb.length(), LinkSpan.class);
        for (int i = linkSpans.length - 1; i >= 0; i--) {
            LinkSpan linkSpan = linkSpans[i];
            int start = ssb.getSpanStart(linkSpan);
            int end = ssb.getSpanEnd(linkSpan);
            ssb.delete(start, end);
        }
        String text = ssb.toString();
        // Line breaks are dropped, not turned into spaces. For example, "hi", an image line and
        // "there" become "hithere".
        text = text.replace("\n", "").trim();
        return text;
    }
}
