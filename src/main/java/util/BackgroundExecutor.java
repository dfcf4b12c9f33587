/*
 * Holds one process-wide single-thread executor behind a lazily created singleton, so submitted
 * tasks run one at a time in the order they were submitted. After shutdown, the next execute call
 * replaces the executor with a fresh one.
 */
package util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    private static ExecutorService executor;

    public synchronized void execute(Runnable r) {
        if (executor.isShutdown())
            executor = Executors.newSingleThreadExecutor();
        executor.execute(r);
    }


    public void shutdown() {
        if (executor.isShutdown())
            return;
        // shutdownNow interrupts the running task and drops any tasks still queued.
        executor.shutdownNow();
    }

    private BackgroundExecutor() {
        executor = Executors.newSingleThreadExecutor();
    }

    private static class SingletonHolder {
        /**
         * 单例对象实例
         */
        private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();
    }

    public static BackgroundExecutor getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
