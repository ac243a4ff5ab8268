/*
 * Behaves like WeexActivity except getLayoutId returns the activity_weex_news_detail layout
 * resource instead.
 */
package com.tencent.sportsgames.weex.activity;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.weex.base.WeexActivity;

public class NewsArticleDetailActivity extends WeexActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weex_news_detail;
    }
}
