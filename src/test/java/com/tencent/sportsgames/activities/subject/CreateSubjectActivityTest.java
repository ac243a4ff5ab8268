package com.tencent.sportsgames.activities.subject;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.topic.CommunityTestBase;
import com.tencent.sportsgames.weex.base.WeexActivity;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Creating a topic: its name and intro rules, and the topic created without a cover. */
@RunWith(RobolectricTestRunner.class)
public class CreateSubjectActivityTest extends CommunityTestBase {

    @Override
    protected void data(JSONObject db) {
        db.getJSONArray("users").getJSONObject(0).put("phone", "13800000001");
        db.getJSONArray("topics").getJSONObject(0).put("owner", QQ_USER);
    }

    /** A name of letters and digits only; without a cover the user may go on; the new topic's page opens. */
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

    /** The topic page's edit opens the own topic with its name fixed; the new intro is saved. */
    @Test
    public void anOwnTopicIsEditedFromItsPage() throws Exception {
        loadMemberAndForums();
        WeexActivity topicPage = start(new Intent().putExtra("weex_id", "46").putExtra("id", "601"), WeexActivity.class);
        JSONObject topic = new JSONObject();
        topic.put("id", "601");
        topic.put("name", "新赛季");
        topic.put("introduction", "聊聊新赛季");
        new WXSDKInstance(topicPage).callModuleMethod("event", "editTopic", topic);
        Intent open = nextStarted();
        // on a device the extras are parcelled on the way, and a map comes back as a HashMap
        open.putExtra(CreateSubjectActivity.EDIT_TOPIC, new HashMap<>((Map<?, ?>) open.getSerializableExtra(CreateSubjectActivity.EDIT_TOPIC)));
        CreateSubjectActivity edit = start(open, CreateSubjectActivity.class);
        assertFalse(edit.findViewById(R.id.publish_title).isEnabled());
        ((EditText) edit.findViewById(R.id.publish_content)).setText("聊聊新赛季的变化");
        tap(edit.findViewById(R.id.publish_publish));
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续发布"));
        waitFor(() -> "编辑成功！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
