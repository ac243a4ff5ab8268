/*
 * Handles the area-list reply for SelectRoleActivity. A failure shows a retry toast. A success
 * compacts the JSON text and passes it to parseAreaData, and the finish callback hides the loading
 * bar. Once the activity is destroyed, each callback stops before touching the UI. An empty body
 * is ignored.
 */
package com.tencent.sportsgames.activities;

import android.text.TextUtils;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.util.UiUtils;

import org.apache.http.Header;

final class RoleListResponseHandler
    extends MyTextHttpResponseHandler
{
  final SelectRoleActivity activity;
  
  RoleListResponseHandler(SelectRoleActivity paramSelectRoleActivity)
  {
    this.activity = paramSelectRoleActivity;
  }
  
  public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
  {
    super.onFailure(statusCode, headers, responseString, throwable);
    if (this.activity.hasDestroyed()) {
      return;
    }
    UiUtils.makeToast(this.activity, R.string.network_retry);
  }
  
  public final void onFinish()
  {
    if (this.activity.hasDestroyed()) {
      return;
    }
    super.onFinish();
    this.activity.showLoadingBar(0);
  }
  
  public final void onSuccess(int statusCode, Header[] headers, String responseString)
  {
    if (this.activity.hasDestroyed()) {
      return;
    }
    super.onSuccess(statusCode, headers, responseString);
    if (TextUtils.isEmpty(responseString)) {
      return;
    }
    // Strips whitespace outside quoted values and keeps spaces inside values. For example, { "a": "b c"
    // } becomes {"a":"b c"}.
    responseString = stripWhitespaceOutsideStrings(responseString);
    this.activity.parseAreaData(responseString);
  }
  
  /**
   * Walks the text once, tracking whether it is inside a quoted string and whether the last
   * character was a backslash. This way an escaped quote does not end the string. For example,
   * "a\" b" comes out unchanged, space included.
   */
  private static String stripWhitespaceOutsideStrings(String s)
  {
    StringBuilder sb = new StringBuilder(s.length());
    boolean inString = false;
    boolean escaped = false;
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (inString) {
        if (escaped) {
          escaped = false;
        } else if (c == '\\') {
          escaped = true;
        } else if (c == '"') {
          inString = false;
        }
      } else if (c == '"') {
        inString = true;
      } else if (Character.isWhitespace(c)) {
        // Whitespace is dropped only outside strings; every other character, quotes included, is
        // copied.
        continue;
      }
      sb.append(c);
    }
    return sb.toString();
  }
}
