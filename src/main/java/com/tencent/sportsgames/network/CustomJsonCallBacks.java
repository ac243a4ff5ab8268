package com.tencent.sportsgames.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.apache.http.Header;

/**
 * Response handler that hands on the parsed JSON body: onSuccess when its ret is 0, onFail with
 * the ret and msg otherwise, or with the HTTP status when the request or the parsing failed.
 */
public abstract class CustomJsonCallBacks extends MyTextHttpResponseHandler {

    public abstract void onSuccess(Object response, boolean isFromCache);

    public void onFail(int errorCode, String message, JSONObject jsonObject) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        JSONObject json;
        try {
            json = JSON.parseObject(responseBody);
        } catch (Exception e) {
            onFail(statusCode, "数据解析失败", null);
            return;
        }
        if (json == null) {
            onFail(statusCode, "数据解析失败", null);
            return;
        }
        int ret = json.containsKey("ret") ? json.getIntValue("ret") : 0;
        if (ret == 0) {
            onSuccess(json, false);
        } else {
            String msg = json.getString("msg");
            onFail(ret, TextUtils.isEmpty(msg) ? "请求失败" : msg, json);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        onFail(statusCode, error != null && error.getMessage() != null ? error.getMessage() : "网络请求失败", null);
    }
}
