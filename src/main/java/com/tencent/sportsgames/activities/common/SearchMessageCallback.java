/*
 * Runs the delayed search that SearchTextWatcher schedules. A message acts only if its what still
 * equals activity.id, which means no newer edit arrived during the delay. A non-empty keyword,
 * passed through ToolUtil.removeSubjectIcon, is searched with results going to
 * SearchTopicCallback; empty text hides the results.
 */
package com.tencent.sportsgames.activities.common;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.sportsgames.module.search.SearchHandler;
import com.tencent.sportsgames.util.ToolUtil;

final class SearchMessageCallback implements Handler.Callback {

    /**外部类引用*/
  final SearchActivity activity;

  SearchMessageCallback(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean handleMessage(Message msg) {
    if (activity.hasDestroyed()) {
      return false;
    }

    if (msg.what == activity.id) {
      String keyword = activity.editSearch.getText().toString();
      if (!TextUtils.isEmpty(keyword)) {
        keyword = ToolUtil.removeSubjectIcon(keyword);
        SearchHandler.getInstance().search(
            keyword,
            msg.what,
            new SearchTopicCallback(this));
      } else {
        activity.hideSearch();
      }
    }
    // Returning false lets the Handler's own handleMessage run as well.
    return false;
  }
}
