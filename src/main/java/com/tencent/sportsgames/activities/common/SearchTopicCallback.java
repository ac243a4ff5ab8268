/*
 * Delivers search results. On success it shows the subjects with their interval and reports the
 * "click_search_topic" beacon. On failure it shows the no-match state for the activity's current
 * id, read at that moment rather than taken from the request.
 */
package com.tencent.sportsgames.activities.common;

import com.tencent.sportsgames.model.topic.SubjectModel;
import com.tencent.sportsgames.module.search.SearchHandler;

import java.util.List;

final class SearchTopicCallback implements SearchHandler.CallBack {

  final SearchMessageCallback owner;

  SearchTopicCallback(SearchMessageCallback owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess(List<SubjectModel> model, int interval, boolean isEnd) {
    owner.activity.showSearch(model, interval);
    owner.activity.reportBeacon("click_search_topic");
  }

  @Override
  public void onFail() {
    owner.activity.showNotMatchSearch(owner.activity.id);
  }

  @Override
  public void onFinish() {

  }
}
