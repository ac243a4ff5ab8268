package com.tencent.sportsgames.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app's listeners (the video players' Wi-Fi warnings) hear of a change of network. */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    // A burst of connectivity changes is told once, half a second after the last, with the network then.
    @Test
    public void aBurstOfChangesIsToldOnceWithTheLatestNetwork() {
        NetworkUtils network = NetworkUtils.getInstance();
        network.quit();
        network.mHandler = null;  // not started yet: a new Application per test, one per process on a phone
        network.init();
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> told = new ArrayList<>();
        NetworkUtils.OnNetworkChangedListener listener = told::add;
        network.registerNetworkChangeListener(listener);
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, told.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Arrays.asList(1), told);
        network.unRegNetworkChangeListener(listener);
    }
}
