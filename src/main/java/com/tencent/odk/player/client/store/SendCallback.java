/*
 * Listener for LoadAndSendTask: both outcomes call sendEvents again with the task's list and force
 * flag, and the failure path passes an extra argument of 1.
 */
package com.tencent.odk.player.client.store;

final class SendCallback implements Listener {
    final LoadAndSendTask task;

    SendCallback(LoadAndSendTask loadAndSendTask) {
        this.task = loadAndSendTask;
    }

    @Override
    public final void onFailure() {
        this.task.store.sendEvents(this.task.events, 1, this.task.force, true);
    }

    @Override
    public final void onSuccess() {
        this.task.store.sendEvents(this.task.events, this.task.force, true);
    }
}
