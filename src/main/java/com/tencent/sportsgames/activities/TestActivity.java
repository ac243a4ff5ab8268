/*
 * Shows a title and HTML rich text taken from the intent extras "title" and "src", with link taps
 * in the text passed to RichTextLinkListener.
 */
package com.tencent.sportsgames.activities;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.widget.richedittext.RichTextView;

public class TestActivity extends BaseActivity {
    private RichTextView richTextView;
    private String titleString;
    private String htmlString;

    @Override
    protected void initUI() {
        super.initUI();
        loadNavBar(R.id.navigation_bar);
        // The link callback is set in initUI, before initData loads the HTML.
        richTextView = (RichTextView) findViewById(R.id.rich_text);
        //获取当前页面链接文字点击事件回调
        richTextView.callback(new RichTextLinkListener(this));
    }

    @Override
    protected void initData() {
        super.initData();

        // Both extras are read as given and passed on unchanged, even when absent.
        titleString = getIntent().getStringExtra("title");
        htmlString = getIntent().getStringExtra("src");

        mNavBar.setText(titleString);
        /**
         * 加载HTMl富文本
         */
        richTextView.loadHtml(htmlString);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.test_activity;
    }
}
