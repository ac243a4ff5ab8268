/*
 * Extends the base activity, overriding only getLayoutId, which returns 0.
 */
package com.tencent.sportsgames.activities;

import com.tencent.sportsgames.base.activity.BaseActivity;

public class PersonAchievementsActivity extends BaseActivity{
    @Override
    protected int getLayoutId() {
        return 0;
    }
}
