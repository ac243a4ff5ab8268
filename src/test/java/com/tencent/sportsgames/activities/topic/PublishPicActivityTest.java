/*
 * Posts pictures through PublishPicActivity against the backend replacement, with the sample user
 * given a phone number for every test here. One test answers the picker that the screen opens by
 * itself with two temp pictures, waits until both are held, and publishes. The other test opens
 * the screen with a post id and waits for the post's detail to be loaded from the backend.
 */
package com.tencent.sportsgames.activities.topic;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.tencent.sportsgames.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Posting pictures: picked, uploaded each, posted; an own post is loaded back for editing. */
@RunWith(RobolectricTestRunner.class)
public class PublishPicActivityTest extends CommunityTestBase {

    @Override
    protected void data(JSONObject db) {
        db.getJSONArray("users").getJSONObject(0).put("phone", "13800000001");
    }

    /** The screen opens on the picker; the picked pictures are uploaded and the post is sent. */
    @Test
    public void pickedPicturesArePosted() throws Exception {
        loadMemberAndForums();
        PublishPicActivity publish = start(new Intent().putExtra("id", "102"), PublishPicActivity.class);
        // The screen opens the picker as soon as it starts, so the first started intent is the
        // picker's.
        Intent picker = nextStarted();
        List<String> paths = new ArrayList<>(List.of(PublishActivityTest.picture().getPath(), PublishActivityTest.picture().getPath()));
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", new ArrayList<>(paths)));
        ((EditText) publish.findViewById(R.id.publish_title)).setText("周末球场照片");
        ((EditText) publish.findViewById(R.id.publish_content)).setText("两张球场的照片");
        // picData holds one entry for each picked path, so 2 here. Publish is tapped only once
        // both entries are there.
        waitFor(() -> publish.picData.size() == 2);
        tap(publish.findViewById(R.id.publish_publish));
        waitFor(() -> "发布成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Editing loads the post's detail from the backend into the screen. */
    @Test
    public void aPostToEditIsLoadedFromTheBackend() throws Exception {
        loadMemberAndForums();
        // The post id is passed as a plain string under EDIT_PAGEID. The title arrives from the
        // backend later, hence waitFor; channel is the post's forum.
        PublishPicActivity edit = start(new Intent().putExtra(PublishPicActivity.EDIT_PAGEID, "UGC_3001_2"), PublishPicActivity.class);
        EditText title = edit.findViewById(R.id.publish_title);
        waitFor(() -> "求阵容推荐".equals(title.getText().toString()));
        assertEquals("FIFAOL4", edit.channel.name);
    }
}
