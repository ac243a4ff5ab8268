package com.tencent.sportsgames.util;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** A toast asked for off the main thread, as DlUtils.showToastInThread and UiUtils.makeToast do. */
@RunWith(RobolectricTestRunner.class)
public class ToastThreadTest {

    @Test
    public void theToastsThreadEndsOnceTheToastIsOver() throws Exception {
        ToastThread thread = new ToastThread(RuntimeEnvironment.getApplication(), "下载失败");
        thread.start();
        // the toast shown, the thread waits in its looper
        for (int i = 0; i < 250 && thread.getState() != Thread.State.WAITING; i++) {
            Thread.sleep(20);
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        thread.join(5000);
        assertFalse(thread.isAlive());
    }
}
