// Stand-in for the push SDK's task dispatcher: one background thread that runs the tasks in turn.
package com.tencent.android.tpush.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskDispatcher {
    private static final TaskDispatcher INSTANCE = new TaskDispatcher();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskDispatcher getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
