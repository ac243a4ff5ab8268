/*
 * Polls activity update times for MainActivity. On success it parses the body with fastjson
 * through ActivityUpdateTypeReference and takes the first inner object. It stores that object's
 * key-to-time map in MessageHandler and sets a notify time for each key. onFinish then reposts
 * requestActivityInfoRunnable after 300000 ms, so the request repeats every five minutes.
 */
package com.tencent.sportsgames.activities;

import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.module.message.MessageHandler;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import java.util.HashMap;
import java.util.Set;

import org.apache.http.Header;

final class MessageUpdateResponseHandler extends MyTextHttpResponseHandler {

    /**
     * Purpose：请求失败回调函数
     */
    @Override
    public final void onFailure(int httpStatusCode, Header[] header, String content, Throwable error) {
        super.onFailure(httpStatusCode, header, content, error);
    }

    /**
     * Purpose：请求成功回调函数
     */
    @Override
    public final void onSuccess(int httpStatusCode, Header[] header, String content) {
        super.onSuccess(httpStatusCode, header, content);
        if (activity.hasDestroyed()) {
            return;
        }
        BaseArray<BaseObject<HashMap<String, String>>> arrayArray = Fast.parseObject(content, new ActivityUpdateTypeReference(this));
        // Both the outer object and the first inner object must have ret 0 and non-null data. An
        // empty array or a nonzero ret leaves MessageHandler unchanged.
        if (arrayArray != null && arrayArray.ret == 0 && arrayArray.data != null && arrayArray.data.size() > 0) {
            BaseObject<HashMap<String, String>> dd = arrayArray.data.get(0);
            if (dd != null && dd.ret == 0 && dd.data != null) {
                MessageHandler.getInstance().setActivityUpdateTime(dd.data);
                Set<String> keyset = dd.data.keySet();
                for (String key : keyset) {
                    // Each value is parsed as a long. For example, "120" gives 120, while "abc" is
                    // printed and skipped, and the remaining keys are still set.
                    try {
                        MessageHandler.getInstance().setNotify(key, Long.parseLong(dd.data.get(key)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Purpose：请求启动函数
     */
    @Override
    public final void onStart() {
        super.onStart();
    }

    /**
     * Purpose：请求结束函数
     */
    @Override
    public final void onFinish() {
        super.onFinish();

        // 300000 ms is five minutes, and the next poll is posted whatever the outcome of the parse
        // above.
        activity.requestActivityInfoHandler.postDelayed(activity.requestActivityInfoRunnable, 300000);
    }

    final MainActivity activity;

    /**
     * @param activity 活动acivity
     */
    MessageUpdateResponseHandler(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
