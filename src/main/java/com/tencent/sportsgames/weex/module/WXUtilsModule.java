/*
 * Strips HTML markup from a string and returns the plain text to the script synchronously. Null or
 * empty input returns the empty string.
 */
package com.tencent.sportsgames.weex.module;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

public class WXUtilsModule extends WXModule {

    @JSMethod(uiThread=false)
    public String htmlTransfer(String html) {
        if(TextUtils.isEmpty(html)) return "";
        Spanned text = null;
        text = Html.fromHtml(html);
        return text.toString();
    }
}
