package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on one process-wide thread pool. The first execute creates the pool and shutdown
 * discards it. A static lock makes creating, submitting and discarding happen one at a time.
 */
public class SharedExecutor {

    private final static Object lock = new Object();

    private static ExecutorService executor;

    public static void shutdown() {
        synchronized (lock) {
            if (executor != null) {
                // shutdownNow interrupts running tasks. Clearing the field lets the next execute
                // build a fresh pool.
                executor.shutdownNow();
                executor = null;
            }
        }
    }

    public static void execute(Runnable run) {
        synchronized (lock) {
            if (executor == null) {
                // A SynchronousQueue holds no tasks, so each task goes to an idle thread or to a
                // newly started one. Threads beyond five end after 60 idle seconds.
                executor = new ThreadPoolExecutor(5, Integer.MAX_VALUE, 60L,
                        TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
            }
            executor.execute(run);
        }
    }

}
