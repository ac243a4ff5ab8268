/*
 * Drives the vote screen with no extras: it fills the title and the first option, submits with the
 * second option empty and checks that the screen stays open, then fills that option and reads the
 * vote that the screen hands back as its result.
 */
package com.tencent.sportsgames.activities.topic;

import android.content.Intent;
import android.widget.EditText;

import com.tencent.sportsgames.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Creating a vote: every option must be filled; the created vote goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class CreateVoteActivityTest extends CommunityTestBase {

    /**
     * Each row is a layout with its own voteContent field, so the row is found by its id and the
     * field inside it by the shared inner id; the title row is reached the same way.
     */
    private static EditText field(CreateVoteActivity vote, int row) {
        return vote.findViewById(row).findViewById(R.id.voteContent);
    }

    /** An empty option stops the vote; filled, it is created and handed back. */
    @Test
    public void aVoteIsSentOnlyWithAllOptionsFilled() throws Exception {
        CreateVoteActivity vote = start(new Intent(), CreateVoteActivity.class);
        field(vote, R.id.voteTitle).setText("周末踢几场");
        field(vote, R.id.section1).setText("一场");
        tap(vote.findViewById(R.id.voteSubmit));
        // The pause and the looper idle inside nextStarted() let any work queued by the refused
        // submit run before isFinishing() is checked; any intent it started is dropped.
        Thread.sleep(300);
        nextStarted();
        assertFalse(vote.isFinishing());

        field(vote, R.id.section2).setText("两场");
        tap(vote.findViewById(R.id.voteSubmit));
        waitFor(vote::isFinishing);
        // The vote comes back under "voteValue" as a HashMap; "options" lists the option texts in
        // row order, and "max_option" is the string "1" although the test sets nothing for it.
        HashMap<?, ?> created = (HashMap<?, ?>) shadowOf(vote).getResultIntent().getSerializableExtra("voteValue");
        assertEquals(List.of("一场", "两场"), created.get("options"));
        assertEquals("1", created.get("max_option"));
    }
}
