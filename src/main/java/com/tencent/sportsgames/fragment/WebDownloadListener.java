package com.tencent.sportsgames.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.DownloadListener;

/**
 * A download started by a web page (an APK link, say) goes to the system, which downloads it.
 */
final class WebDownloadListener implements DownloadListener {
    final HtmlFragment fragment;

    WebDownloadListener(HtmlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        if (fragment.getActivity() == null) {
            return;
        }
        try {
            fragment.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
