/*
 * Debounces typing: each edit increments activity.id and posts a message carrying that id with a
 * 300 ms delay. E.g. three quick letters post ids 5, 6 and 7; only 7 still matches activity.id
 * when handled, so one search runs.
 */
package com.tencent.sportsgames.activities.common;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {

    /**
     * 外部类的引用
     */
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.id++;
        Message message = new Message();
        message.what = activity.id;
        activity.searchHandler.sendMessageDelayed(message, 300);
    }
}
