/*
 * Checks that the growth screen shows the growth record that data() puts on every sample user:
 * level 4, nextLevelPercent 30 and percent 85. The test expects a next-level label ending in 5, a
 * progress bar at 70 and the 85 inside the description.
 */
package com.tencent.sportsgames.activities.mine;

import static org.junit.Assert.assertEquals;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.sportsgames.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyGrowActivityTest extends MineTestBase {

    @Override
    protected void data(JSONObject db) {
        // Every user gets the same record, so the QQ login finds it whichever user it resolves to.
        edit(db, "users", u -> u.put("growth", JSON.parseObject("{\"retCode\":\"0\",\"level\":\"4\",\"nextLevelPercent\":\"30\","
                + "\"monthGrowth\":\"120\",\"totalGrowth\":\"860\",\"percent\":\"85\",\"cardNo\":\"2\"}")));
    }

    // The growth value, its level tier and the progress to the next level
    @Test
    public void showsTheGrowthOfTheUser() throws Exception {
        loginQQ(QQ_OPENID);
        MyGrowActivity activity = start(MyGrowActivity.class, null);
        TextView next = activity.findViewById(R.id.grow_num_level_next);
        // The label is filled only from the reply, so waiting for it to end in "5" also waits for
        // the request.
        waitFor(() -> next.getText().toString().endsWith("5"));
        assertEquals(70, ((ProgressBar) activity.findViewById(R.id.grow_progress)).getProgress());
        assertEquals("已超越体育鹅中85%的用户", ((TextView) activity.findViewById(R.id.grow_over_desc)).getText().toString());
    }
}
