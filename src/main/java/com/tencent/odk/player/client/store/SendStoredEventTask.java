/*
 * Moves stored events that are not yet sending from the database into network batches. It works
 * out how many more events may be in flight and splits that number into batches of at most
 * getMaxBatchReportCount. Each batch is loaded, marked as sending and written as a bracketed,
 * comma-separated list of encoded events. That list is turned into bytes and handed to a
 * SendBatchTask. The loop stops early when the session is inactive, nothing loads or no row could
 * be marked, and any Throwable is reported with code 7003.
 */
package com.tencent.odk.player.client.store;

import com.tencent.odk.player.StatConfig;
import com.tencent.odk.player.client.report.ErrorReporter;
import com.tencent.odk.player.client.util.Logger2;
import com.tencent.odk.player.client.util.TaskRunner;
import com.tencent.odk.player.client.util.UrlEncoder;
import com.tencent.odk.player.client.repository.NetworkUtil;
import com.tencent.odk.player.client.service.core.SendRequest;
import com.tencent.odk.player.client.service.core.ServiceManager;
import com.tencent.odk.player.client.service.core.SessionTracker;

import java.util.List;

final class SendStoredEventTask implements Runnable {
    final EventStore dao;

    SendStoredEventTask(EventStore eventStore) {
        this.dao = eventStore;
    }

    @Override
    public final void run() {
        // Nothing is sent when the database is unusable, the store is empty, every stored event is
        // already sending, or the in-flight count has reached the network maximum.
        if (this.dao.dbAvailable && this.dao.totalCount.get() != 0 && this.dao.totalCount.get() != this.dao.sendingCount.get() && this.dao.sendingCount.get() < NetworkUtil.getMaxSendCount()) {
            try {
                int sending = this.dao.sendingCount.get();
                int unsentCount = (int) (this.dao.totalCount.get() - ((long) sending));
                int maxSendCount = NetworkUtil.getMaxSendCount();
                // Example: a maximum of 100 with 30 sending and 50 unsent gives 70, which the next
                // check lowers to 50.
                if (this.dao.sendingCount.get() != 0) {
                    maxSendCount -= sending;
                }
                if (maxSendCount >= unsentCount) {
                    maxSendCount = unsentCount;
                }
                // Number of batches needed to cover maxSendCount events.
                int maxBatchReportCount = StatConfig.getMaxBatchReportCount();
                // Example: 50 events with a batch size of 20 gives 2, which rounds up to 3
                // batches.
                int batchCount = maxSendCount / maxBatchReportCount;
                if (maxSendCount % maxBatchReportCount != 0) {
                    batchCount++;
                }
                Logger2.debug("sendStoredEvent , totalCount : " + this.dao.totalCount.get() + " , isSendingCount :  " + this.dao.sendingCount.get() + " maxCanSendEvent : " + maxSendCount);
                StringBuilder stringBuilder = new StringBuilder();
                for (int batch = 0; batch < batchCount; batch++) {
                    // This is checked before each batch, so a session that ends mid-run stops
                    // further loading while batches already handed to TaskRunner are still sent.
                    if (!SessionTracker.getInstance(null).isActive()) {
                        return;
                    }
                    List loadEvents = this.dao.loadEvents(StatConfig.getMaxBatchReportCount());
                    if (loadEvents == null || loadEvents.size() == 0) {
                        return;
                    }
                    // A result of 0 ends the run with a 7006 report; a partial result is reported,
                    // but the whole loaded list is still encoded and sent.
                    int markSending = this.dao.markSending(loadEvents);
                    if (markSending == 0) {
                        ErrorReporter.getInstance(ServiceManager.getContext()).report(null, 7006, "sendingEvent failed, this time not send store, need update count is  " + loadEvents.size(), this.dao.totalCount.get());
                        return;
                    }
                    if (markSending != loadEvents.size()) {
                        ErrorReporter.getInstance(ServiceManager.getContext()).report(null, 7006, "sendingEvent excute error , need update count is  " + loadEvents.size() + " real update size = " + markSending, this.dao.totalCount.get());
                    }
                    SendRequest sendRequest = new SendRequest(ServiceManager.getContext(), loadEvents);
                    stringBuilder.append("[");
                    for (Event event : (List<Event>) loadEvents) {
                        String encode = UrlEncoder.encode(event.getKey(), event.getValue());
                        event.setContent(null);
                        stringBuilder.append(encode);
                        stringBuilder.append(',');
                    }
                    // Drops the trailing comma; the list is non-empty at this point, so at least
                    // one comma was appended.
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    stringBuilder.append("]");
                    byte[] encodeToBytes = UrlEncoder.encodeToBytes(stringBuilder.toString());
                    // The builder is reused across batches, so it is emptied after each conversion
                    // to bytes to keep one batch's events out of the next.
                    stringBuilder.delete(0, stringBuilder.length());
                    TaskRunner.execute(new SendBatchTask(this, encodeToBytes, sendRequest));
                }
            } catch (Throwable th) {
                Logger2.error("sendStoredEvent", th);
                ErrorReporter.getInstance(ServiceManager.getContext()).report(th, 7003, "sendStoredEvent " + th.toString(), this.dao.totalCount.get());
            }
        }
    }
}
