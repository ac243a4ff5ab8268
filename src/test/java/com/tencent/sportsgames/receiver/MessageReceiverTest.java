/*
 * Sends the push service's feedback broadcast for a shown notification. It checks that the
 * receiver lights the red point registered for the game named in the custom content, and lights
 * none when no game is named.
 */
package com.tencent.sportsgames.receiver;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.sportsgames.ShellTestBase;
import com.tencent.sportsgames.module.message.MessageHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A push that the push service showed lights its game's red point. */
@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest extends ShellTestBase {

    /**
     * The broadcast is limited to the app's own package. Idling the main looper runs the receiver
     * before the caller checks the view.
     */
    private static void pushShown(String customContent) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("operation", XGPushBaseReceiver.OPERATION_NOTIFICATION_SHOWED)
                .putExtra("title", "新活动").putExtra("content", "新赛季礼包")
                .putExtra("custom_content", customContent));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // A shown push naming a game lights that game's red point; one naming none lights nothing.
    @Test
    public void aShownPushLightsItsGamesRedPoint() {
        View redPoint = new View(RuntimeEnvironment.getApplication());
        // The point starts hidden, so VISIBLE can only come from the push.
        redPoint.setVisibility(View.GONE);
        MessageHandler.getInstance().setActivityList("zqnba", redPoint);
        // Custom content without a game key must leave the point as it was.
        pushShown("{\"type\":\"activity\"}");
        assertEquals(View.GONE, redPoint.getVisibility());
        pushShown("{\"type\":\"activity\",\"game\":\"zqnba\"}");
        assertEquals(View.VISIBLE, redPoint.getVisibility());
    }
}
