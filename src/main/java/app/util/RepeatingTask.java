/*
 * Runs a callback once after a quiet interval, and waits again whenever loop is called while a run
 * is in progress. The first caller to win begin() owns the run on its own thread. Later callers
 * only set restartRequested, which the owner reads to sleep again or to call onTick again before
 * it clears running.
 */
package app.util;

public class RepeatingTask implements Runnable {

    private Callback callback;
    private long interval = 0;

    private volatile boolean running;

    private volatile boolean restartRequested;

    /**
     * Synchronized so only one thread can move running from false to true, which decides who owns
     * the run.
     */
    private synchronized boolean begin() {
        if (running) {
            return false;
        }
        running = true;
        return true;
    }

    public RepeatingTask(final Callback callback, final long intervalInMillis) {
        this.callback = callback;
        this.interval = intervalInMillis;
    }

    public void loop() {
        if (begin()) {

            // Each request that arrives during the sleep makes the owner sleep a full interval
            // again, so the tick comes one interval after the last request.
            do {
                restartRequested = false;
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    // An interrupt restores the thread's interrupt flag and ends the run with no
                    // tick, freeing the task for the next caller.
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    running = false;
                    return;
                }
            } while (restartRequested);

            // A request that arrives while onTick runs calls onTick once more straight away, with
            // no new sleep.
            do {
                restartRequested = false;
                if (callback == null) {
                    break;
                }
                callback.onTick();
            } while (restartRequested);

            running = false;
        } else {
            restartRequested = true;
        }
    }

    @Override
    public void run() {
        loop();
    }

    public interface Callback {

        public void onTick();
    }
}
