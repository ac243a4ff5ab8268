/*
 * Turns an incoming deep-link URI into an internal app-scheme URL and hands it to OpenUrlHelper.
 * onCreate runs doTransit right after the base setup; it reads type plus either an article id or
 * an activity URL from the query string, then opens the target and finishes.
 */
package com.tencent.sportsgames.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.util.StringUtil;

public class XgTransitActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doTransit();
    }


    public void doTransit() {
        Uri uri = getIntent().getData();
        if (uri == null) return;
        String type = uri.getQueryParameter("type");
        String pgc_article_id = uri.getQueryParameter("pgc_article_id");
        String activity_url = uri.getQueryParameter("activity_url");
        String targetUrl = "";
        // Only one branch can match a given type; the article id goes into the URL as is, while
        // the activity URL is encoded because it is nested as a query value.
        if (type != null && type.equals("news") && !TextUtils.isEmpty(pgc_article_id)) {
            targetUrl = "tencent-sportsgames://weex?weex_id=1&id=" + pgc_article_id;
        }
        if (type != null && type.equals("activity") && !TextUtils.isEmpty(activity_url)) {
            targetUrl = "tencent-sportsgames://webview?url=" + StringUtil.encodeStr(activity_url);
        }
        // Without a target, including a URI with no data, the activity is not finished and stays
        // open.
        if (!TextUtils.isEmpty(targetUrl)) {
            OpenUrlHelper.openActivityByUrl(this, targetUrl);
            finish();
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }
}
