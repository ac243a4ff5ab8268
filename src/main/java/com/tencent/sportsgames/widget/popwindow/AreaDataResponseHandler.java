/*
 * Handles the HTTP reply that carries the area list for a SelectAreaPopWindow, and acts only while
 * that window is still showing. On success with a non-empty body, it strips all whitespace from
 * the text, has the window parse it, and then has the window apply the parsed areas. On failure it
 * shows a retry toast.
 */
package com.tencent.sportsgames.widget.popwindow;

import android.text.TextUtils;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.util.UiUtils;

import org.apache.http.Header;

final class AreaDataResponseHandler extends MyTextHttpResponseHandler {

    final SelectAreaPopWindow popWindow;

    AreaDataResponseHandler(SelectAreaPopWindow selectareapopwindow) {
        super();
        popWindow = selectareapopwindow;
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], String responseBody, Throwable throwable) {
        super.onFailure(statusCode, headers, responseBody, throwable);
        // The empty branch does nothing once the window is closed, so the retry toast appears only
        // while the window is visible.
        if (!popWindow.isShowing());
        else
        {
            UiUtils.makeToast(popWindow.context, R.string.network_retry);
        }
    }

    @Override
    public final void onFinish() {
        // The base class's finishing step runs only while the window shows, and it is skipped
        // after a dismissal.
        if (!popWindow.isShowing());
        else
        {
            super.onFinish();
        }
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], String responseBody) {
        if (!popWindow.isShowing());
        else
        {
            super.onSuccess(statusCode, headers, responseBody);
            if (!TextUtils.isEmpty(responseBody))
            {
                // The pattern "\\s" matches every whitespace character, including spaces inside
                // values. For example, {"name": "North Area"} becomes {"name":"NorthArea"}.
                responseBody = responseBody.replaceAll("\\s", "");
                popWindow.parseAreaData(responseBody);
                // This call comes after parseAreaData, so it works on the data that was just
                // parsed.
                popWindow.setAreaData();
            }
        }
    }
}
