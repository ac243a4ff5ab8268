// Stand-in for the video player SDK (not served): headset and network changes, told by the
// system's broadcasts.
package com.tencent.qqlive.multimedia.tvkcommon.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;

public class HeadsetMonitor {

    public interface Listener {
        void onWiredHeadsetChanged(Context context, boolean plugin);

        void onBluetoothHeadsetChanged(Context context, boolean plugin);

        void onNetworkStateChanged(Context context);
    }

    public interface HeadsetListener extends Listener {
    }

    private final Context context;
    private Listener listener;
    private boolean wiredPlugged;
    private boolean bluetoothPlugged;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            Listener l = listener;
            String action = intent.getAction();
            if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                wiredPlugged = intent.getIntExtra("state", 0) == 1;
                if (l != null) {
                    l.onWiredHeadsetChanged(c, wiredPlugged);
                }
            } else if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                bluetoothPlugged = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, 0) == BluetoothProfile.STATE_CONNECTED;
                if (l != null) {
                    l.onBluetoothHeadsetChanged(c, bluetoothPlugged);
                }
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action) && l != null) {
                l.onNetworkStateChanged(c);
            }
        }
    };

    public HeadsetMonitor(Context context) {
        this.context = context.getApplicationContext();
        AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        wiredPlugged = audioManager != null && audioManager.isWiredHeadsetOn();
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.context.registerReceiver(receiver, filter);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isWiredHeadsetPlugged() {
        return wiredPlugged;
    }

    public boolean isBluetoothHeadsetPlugged() {
        return bluetoothPlugged;
    }

    public void release() {
        listener = null;
        context.unregisterReceiver(receiver);
    }
}
