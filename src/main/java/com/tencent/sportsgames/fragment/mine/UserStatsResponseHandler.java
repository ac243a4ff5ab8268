/*
 * Handles the HTTP reply carrying the user's like, follow and fan counts for the mine screen.
 * onSuccess parses the body with UserStatsTypeReference into a BaseArray and expects exactly two
 * entries. The first entry's data is shown as the like count, and the second's data is parsed
 * again as JSON for followNum and fanNum. Failure and finish only pass through to the base
 * handler.
 */
package com.tencent.sportsgames.fragment.mine;

import com.alibaba.fastjson.JSONObject;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import java.util.Map;

import org.apache.http.Header;

final class UserStatsResponseHandler extends MyTextHttpResponseHandler {
   final MineFragment mineFragment;

   UserStatsResponseHandler(MineFragment fragment) {
      this.mineFragment = fragment;
   }

   @Override
   public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
      super.onFailure(statusCode, headers, responseString, throwable);
   }

   @Override
   public final void onSuccess(int statusCode, Header[] headers, String responseString) {
      super.onSuccess(statusCode, headers, responseString);
      BaseArray stats = Fast.parseObject(responseString, new UserStatsTypeReference(this));
      if(stats != null && stats.data != null && stats.data.size() > 0) {
         // A list of any size other than two is ignored, as is a null or empty one, so the views
         // keep their old values.
         if(stats.data.size() != 2) {
            return;
         }

         BaseObject zan = (BaseObject)stats.data.get(0);
         BaseObject focusFans = (BaseObject)stats.data.get(1);
         if(zan != null && zan.data != null) {
            this.mineFragment.userZan.setText(zan.data.toString());
         }

         if(focusFans != null && focusFans.data != null) {
            // followNum and fanNum must both be present, because toString on a missing key's null
            // value throws.
            Map mapObj = JSONObject.parseObject(focusFans.data.toString());
            String focus = mapObj.get("followNum").toString();
            String fans = mapObj.get("fanNum").toString();
            this.mineFragment.userFocus.setText(focus);
            this.mineFragment.userFans.setText(fans);
         }
      }
   }

   @Override
   public final void onFinish() {
      super.onFinish();
   }
}
