/*
 * Listens for page changes on a ViewPager of the mine screen and reports to the server when one
 * page is selected. Scroll events are ignored.
 */
package com.tencent.sportsgames.fragment.mine;

import android.support.v4.view.ViewPager;

import com.tencent.sportsgames.helper.mta.ReportHelper;

import java.util.HashMap;
import java.util.Map;

final class WelfarePageChangeListener implements ViewPager.OnPageChangeListener {
   final MineFragment mineFragment;

   WelfarePageChangeListener(MineFragment fragment) {
      this.mineFragment = fragment;
   }

   @Override
   public final void onPageScrollStateChanged(int state) {
   }

   @Override
   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public final void onPageSelected(int position) {
      // Only position 1 sends the report, named "福利中心" with click_fromMy set to "1"; selecting any
      // other page sends nothing.
      if(position == 1) {
         Map<String, String> event = new HashMap<>();
         event.put("click_fromMy", "1");
         ReportHelper.reportToServer("福利中心", event);
      }

   }
}
