// Stands in for Crashlytics' executor shutdown task, which has no public name: shuts the executor down, waits up to the timeout for its tasks to end, then
// stops what is still running.
package io.fabric.sdk.android;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class ExecutorShutdownTask implements Runnable {

    private final String name;
    private final ExecutorService executor;
    private final long timeout;
    private final TimeUnit unit;

    public ExecutorShutdownTask(String name, ExecutorService executor, long timeout, TimeUnit unit) {
        this.name = name;
        this.executor = executor;
        this.timeout = timeout;
        this.unit = unit;
    }

    @Override
    public void run() {
        try {
            executor.shutdown();
            if (!executor.awaitTermination(timeout, unit)) {
                Log.w("ExecutorShutdown", name + " did not terminate in time; stopping it");
                executor.shutdownNow();
            }
        } catch (InterruptedException interrupted) {
            Log.w("ExecutorShutdown", "interrupted while waiting for " + name + "; stopping it");
            executor.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }
}
