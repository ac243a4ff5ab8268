/*
 * Drains a queue of strategy items on a worker thread, running one StrategyExecutor per item with
 * a redirect request built from the current network type and operator. Callers load items with
 * setStrategyItems, which refills the queue and sets pendingCount to the number of distinct items,
 * then call startHorseThreads to start or replace the thread kept in horseThreads. Subclasses
 * supply runTask and onFinish. stopOtherHorses cancels the executors of every thread except the
 * given id, then removes and interrupts that id's own thread.
 */
package com.tencent.android.tpush.horse;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.horse.data.StrategyItem;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.service.ServiceContext;
import com.tencent.android.tpush.service.channel.protocol.TpnsRedirectReq;
import com.tencent.android.tpush.service.util.ServiceUtils;
import com.tencent.bigdata.dataacquisition.DeviceInfos;

import java.nio.channels.SocketChannel;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseHorseTask {

    static final Object lock = new Object();
    LinkedBlockingQueue<StrategyItem> strategyItems = new LinkedBlockingQueue<StrategyItem>();
    TaskListener listener;
    private ConcurrentHashMap<Integer, HorseThread> horseThreads = new ConcurrentHashMap<Integer, HorseThread>();
    /**
     * Set by setStrategyItems to the number of distinct items loaded and cleared by resetCount;
     * hasPending reads it.
     */
    AtomicInteger pendingCount = new AtomicInteger(0);
    /**
     * Volatile so a read on another thread sees the latest value; setStrategyItems clears it on
     * each non-empty load.
     */
    volatile boolean finished = false;

    public void resetCount() {
        pendingCount.set(0);
    }

    public boolean hasPending() {
        return pendingCount.get() > 0;
    }

    public boolean isFinished() {
        return finished;
    }

    public abstract void runTask();

    public abstract void onFinish();

    public interface TaskListener {
        void onStrategyItem(StrategyItem item);
        void onChannelItem(SocketChannel channel, StrategyItem item);
    }

    public LinkedBlockingQueue<StrategyItem> getStrategyItems() {
        return strategyItems;
    }

    public void startHorseThreads() {
        if (XGPushConfig.enableDebug)
            TLogger.d("BaseTask", "startTask() with strategyItems size = " + strategyItems.size());
        // The loop runs once with i = 0, so only horse id 0 is started.
        for (int i = 0; i <= 0; i++) {

            try {
                try {
                    // A terminated Thread cannot be started again, so a fresh HorseThread replaces
                    // it; one that exists but is not alive is still in state NEW and can be
                    // started.
                    if (horseThreads.get(i) == null || horseThreads.get(i).getState() == Thread.State.TERMINATED) {
                        HorseThread thread = new HorseThread(i);
                        horseThreads.put(i, thread);
                        thread.start();
                    } else if (!horseThreads.get(i).isAlive()) {
                        horseThreads.get(i).start();
                    }
                } catch (Exception e) {
                    // Dropping the entry makes the next call create a new thread rather than retry
                    // the same one.
                    horseThreads.remove(i);
                    TLogger.e("XGHorse", "startTask", e);
                }
            } catch (OutOfMemoryError e) {
                TLogger.e("BaseTask", "startTask() Exception = " + e);
                return;
            }
        }
    }

    synchronized void setStrategyItems(List<StrategyItem> strategyItems) {
        // On null or empty input the queue keeps its contents, and the listener gets null only
        // when nothing is pending, for example after resetCount.
        if (strategyItems == null || strategyItems.size() < 1) {
            if (listener != null && !hasPending()) {
                listener.onStrategyItem(null);
            }
            return;
        }
        this.strategyItems.clear();
        finished = false;
        resetCount();
        for (StrategyItem it : strategyItems) {
            // contains compares with StrategyItem equality, so loading [A, B, A] leaves the queue
            // as A, B and pendingCount at 2.
            if (!this.strategyItems.contains(it)) {
                this.strategyItems.add(it);
                pendingCount.incrementAndGet();
            }
        }
    }


    public void stopOtherHorses(int invokeHorseId) {
        try {
            if (!horseThreads.isEmpty()) {
                // Only other threads' executors are cancelled; their threads stay in the map.
                for (int id : horseThreads.keySet()) {
                    if (id != invokeHorseId) {
                        HorseThread thread = horseThreads.get(id);
                        if (thread != null) {
                            if (thread.getWorker() != null) {
                                thread.getWorker().cancel();
                            }
                        }
                    }
                }
                // Removing the caller's own entry means a later startHorseThreads builds a new
                // thread for that id.
                HorseThread thread = horseThreads.remove(invokeHorseId);
                if (thread != null) {
                    thread.interrupt();
                }
            }
        } catch (Exception e) {
            TLogger.e("BaseTask", "stopOtherHorse", e);
        }
    }


    public void setListener(TaskListener listener) {
        this.listener = listener;
    }


    private final class HorseThread extends Thread {

        private StrategyExecutor worker;
        private StrategyItem currentItem;

        protected StrategyExecutor.ExecutorCallback callback = new ThreadCallback(this);

        int attempts = 0;

        public HorseThread(int horseId) {

        }

        public final StrategyExecutor getWorker() {
            return worker;
        }

        @Override
        public final void run() {

            // The size check and remove are separate steps; if another thread empties the queue in
            // between, remove throws, this thread sleeps 5 seconds and checks again, and the loop
            // ends once the queue is empty.
            while (strategyItems.size() > 0) {
                try {
                    currentItem = strategyItems.remove();
                } catch (Exception e) {
                    TLogger.e("HorseThread", "Can not get strateItem from strategyItems>>", e);
                    try {
                        sleep(5000L);
                    } catch (Exception e1) {
                        TLogger.e("XGHorse", e1.toString());
                    }
                    continue;
                }
                try {
                    TpnsRedirectReq req = new TpnsRedirectReq();

                    req.network = DeviceInfos.getNetworkType(ServiceContext.getContext());
                    req.op = ServiceUtils.getOperator(ServiceContext.getContext());


                    // A new executor is made for each item, and the worker field points at the one
                    // running so stopOtherHorses can cancel it.
                    worker = new StrategyExecutor();
                    worker.setCallback(callback);
                    TLogger.d("HorseThread", " HorseThread:" + this.getClass().getSimpleName() + Thread.currentThread()
                            + "current NetworkType:" + (int) req.network + ",strategyItem:" + currentItem);
                    worker.setStrategyItem(currentItem);
                    worker.setRedirectReq(req);
                    worker.execute();

                } catch (Throwable e) {
                    // Catching Throwable keeps one failing item from ending the loop; the failed
                    // item is not put back in the queue.
                    TLogger.e("HorseThread", "HorseThread error", e);
                }
            }
        }

    }

}
