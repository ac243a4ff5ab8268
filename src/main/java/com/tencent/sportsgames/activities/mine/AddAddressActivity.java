/*
 * Shows the add-address screen, supplying its layout and loading the navigation bar after the base
 * class has built the UI.
 */
package com.tencent.sportsgames.activities.mine;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.activity.BaseActivity;

public class AddAddressActivity extends BaseActivity{


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initUI() {
        super.initUI();
        loadNavBar(R.id.navigation_bar);
    }
}
