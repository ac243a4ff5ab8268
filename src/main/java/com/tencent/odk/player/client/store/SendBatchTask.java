/*
 * Posts one already encoded batch body to the configured report URL with HttpSender, together with
 * the SendRequest built from the same events. It runs as its own task on TaskRunner, apart from
 * the loop that loads and encodes batches.
 */
package com.tencent.odk.player.client.store;

import com.tencent.odk.player.StatConfig;
import com.tencent.odk.player.client.util.HttpSender;
import com.tencent.odk.player.client.service.core.SendRequest;

final class SendBatchTask implements Runnable {
    final byte[] body;
    final SendRequest request;
    final SendStoredEventTask sender;

    SendBatchTask(SendStoredEventTask sendStoredEventTask, byte[] body, SendRequest sendRequest) {
        this.sender = sendStoredEventTask;
        this.body = body;
        this.request = sendRequest;
    }

    @Override
    public final void run() {
        HttpSender.send(StatConfig.getStatReportUrl(), this.body, this.request);
    }
}
