/*
 * Callback for the page-visit upload POST sent by TyeReport.doReport. On success it lets the base
 * handler run first and then logs under TyeReport's tag; on failure it only defers to the base
 * handler.
 */
package com.tencent.sportsgames.module.report;

import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.util.Logger;

import org.apache.http.Header;

final class ReportUploadResponseHandler extends MyTextHttpResponseHandler {

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        Logger.log(TyeReport.TAG, "上传成功");
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }
}
