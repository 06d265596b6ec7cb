package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs posted tasks one after another on a single worker thread, created on the first post and
 * discarded by shutdown. getInstance builds a new runner on each call, so only tasks posted to the
 * same runner share a thread and an order.
 */
public class SingleThreadRunner {

    private final Object lock = new Object();

    private ExecutorService executor;

    private SingleThreadRunner() {}

    public static SingleThreadRunner getInstance() {
        return new SingleThreadRunner();
    }

    public void post(Runnable runnable) {
        synchronized (lock) {
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
            executor.execute(runnable);
        }
    }

    public void shutdown() {
        synchronized (lock) {
            if (executor != null) {
                // Interrupts the running task and drops queued ones. A later post starts a new
                // thread.
                executor.shutdownNow();
                executor = null;
            }
        }
    }
}
