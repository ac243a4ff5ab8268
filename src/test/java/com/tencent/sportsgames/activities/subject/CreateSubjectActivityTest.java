package com.tencent.sportsgames.activities.subject;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.topic.CommunityTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Creating a topic: its name and intro rules, and the topic created without a cover. */
@RunWith(RobolectricTestRunner.class)
public class CreateSubjectActivityTest extends CommunityTestBase {

    @Override
    protected void data(JSONObject db) {
        db.getJSONArray("users").getJSONObject(0).put("phone", "13800000001");
    }

    /** H5: a name of letters and digits only; without a cover the user may go on; the new topic's page opens. */
    @Test
    public void aTopicCreatedWithoutCoverOpensItsPage() throws Exception {
        loadMemberAndForums();
        CreateSubjectActivity create = start(new Intent().putExtra("open_type", 2), CreateSubjectActivity.class);
        EditText title = create.findViewById(R.id.publish_title);
        title.setText("周末约球!");
        ((EditText) create.findViewById(R.id.publish_content)).setText("每周末一起踢球");
        tap(create.findViewById(R.id.publish_publish));
        assertEquals("话题名仅支持1-20个中英文或数字的组合", ShadowToast.getTextOfLatestToast());

        title.setText("周末约球");
        tap(create.findViewById(R.id.publish_publish));
        Dialog ask = ShadowDialog.getLatestDialog();
        tap(withText(ask.getWindow().getDecorView(), "继续发布"));
        waitFor(() -> "创建成功！".equals(ShadowToast.getTextOfLatestToast()));
        Intent page = nextStarted();
        assertEquals("46", page.getStringExtra("weex_id"));
        assertEquals("周末约球", page.getStringExtra("name"));
    }
}
