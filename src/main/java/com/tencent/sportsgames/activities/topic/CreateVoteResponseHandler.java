/*
 * Handles the server's reply to a vote create or edit request. The body is parsed as an array
 * envelope whose first element carries the new vote id. On success the id and deadline are put
 * into the caller's voteValue map, which goes to returnPublishActivity. Every other outcome closes
 * the progress layer and shows a toast.
 */
package com.tencent.sportsgames.activities.topic;

import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.util.UiUtils;

import org.apache.http.Header;

import java.util.HashMap;

/**
 * The answer to Vote.NewVote / Vote.EditVote: on success the vote (with its id and the deadline as
 * shown) goes back to the caller.
 */
final class CreateVoteResponseHandler extends MyTextHttpResponseHandler {
    final CreateVoteActivity activity;
    /**
     * Fields of the vote, filled by the caller and completed here with id and deadline before
     * being handed back.
     */
    final HashMap<String, Object> voteValue;
    final String deadline;

    CreateVoteResponseHandler(CreateVoteActivity activity, HashMap<String, Object> voteValue, String deadline) {
        this.activity = activity;
        this.voteValue = voteValue;
        this.deadline = deadline;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        // Once the activity is destroyed nothing runs, not even closing the progress layer.
        if (activity.hasDestroyed()) {
            return;
        }
        super.onSuccess(statusCode, headers, responseString);
        activity.closeProgressLayer();
        BaseArray<BaseObject<String>> answer = Fast.parseObject(responseString, new TypeReference<BaseArray<BaseObject<String>>>() {
        });
        // Success needs both levels: outer ret 0 with a non-empty data list, then the first
        // element's ret 0 and a non-empty id. For example, outer ret 0 with an empty list leaves
        // result null and shows the generic message.
        BaseObject<String> result = answer != null && answer.ret == 0 && answer.data != null && !answer.data.isEmpty() ? answer.data.get(0) : null;
        if (result != null && result.ret == 0 && !TextUtils.isEmpty(result.data)) {
            voteValue.put("id", result.data);
            voteValue.put("deadline", deadline);
            activity.returnPublishActivity(voteValue);
        } else {
            // The first element's msg is preferred; the fixed text covers a null result or an
            // empty msg.
            UiUtils.makeToast(activity, result != null && !TextUtils.isEmpty(result.msg) ? result.msg : "提交失败，请稍后再试！");
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        if (activity.hasDestroyed()) {
            return;
        }
        super.onFailure(statusCode, headers, responseString, throwable);
        // The progress layer closes on failure too, so the screen is usable again for another
        // attempt.
        activity.closeProgressLayer();
        UiUtils.makeToast(activity, "提交失败，请稍后再试！");
    }
}
