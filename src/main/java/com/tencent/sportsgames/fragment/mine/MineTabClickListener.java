/*
 * Reports each tab click on the mine screen's tab strip to Beacon as the click_mine_2nd_tab
 * action.
 */
package com.tencent.sportsgames.fragment.mine;

import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.widget.PagerSlidingTabStrip;

import java.util.HashMap;

final class MineTabClickListener implements PagerSlidingTabStrip.OnTabClickListener {
   final MineFragment mineFragment;

   MineTabClickListener(MineFragment fragment) {
      this.mineFragment = fragment;
   }

   @Override
   public final void onTabClick(int position) {
      HashMap<String, String> event = new HashMap<>();
      // Positions 0, 1 and 2 set name to water, task and data. Any other position still reports,
      // with an empty map.
      if(position == 0) {
         event.put("name", "water");
      }

      if(position == 1) {
         event.put("name", "task");
      }

      if(position == 2) {
         event.put("name", "data");
      }

      BeaconHelper.reportUserAction("click_mine_2nd_tab", event);
   }
}
