/*
 * Runnable that tells every network listener still reachable through NetworkUtils' weak-reference
 * list the current network type. The loop holds NetworkUtils.LOCK, so other code that locks the
 * same object cannot change the list mid-iteration. Entries whose listener was already collected
 * are skipped but not removed, and the type is read again for each live listener.
 */
package com.tencent.sportsgames.util;

import com.tencent.sportsgames.SportsGamesApplicationLike;

import java.lang.ref.WeakReference;

final class NetworkChangeNotifyTask implements Runnable {

    final NetworkUtils networkUtils;

    NetworkChangeNotifyTask(NetworkUtils networkUtils) {
        this.networkUtils = networkUtils;
    }

    @Override
    public final void run() {
        // 通知所有的监听器
        synchronized (networkUtils.LOCK) {
            for (final WeakReference<NetworkUtils.OnNetworkChangedListener> listenerWeakReference
                    : networkUtils.mNetworkChangedListeners) {
                NetworkUtils.OnNetworkChangedListener listener = listenerWeakReference.get();
                if (listener != null) {
                    final int netType = NetworkUtils
                            .getNetType(SportsGamesApplicationLike.getMyApplicationContext());
                    listener.onNetChange(netType);
                }
            }
        }
    }
}
