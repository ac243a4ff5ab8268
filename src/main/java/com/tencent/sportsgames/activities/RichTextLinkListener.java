/*
 * Opens links tapped in a RichTextView on TestActivity in HTML5LinkActivity, passing the url in a
 * Bundle.
 */
package com.tencent.sportsgames.activities;

import android.os.Bundle;

import com.tencent.sportsgames.activities.common.HTML5LinkActivity;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.widget.richedittext.RichTextView;

import java.util.List;

final class RichTextLinkListener implements RichTextView.Callback {
    final TestActivity activity;

    RichTextLinkListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLinkClick(String url) {
        // Any exception from starting the page is printed and dropped. true is returned whether or
        // not the page opened.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            ToolUtil.startActivity(activity, HTML5LinkActivity.class, bundle, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public final void onImageClick(List<String> imageList, int imagePosition) {
    }
}
