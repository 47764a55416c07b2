// Stands in for Crashlytics' named thread factory, which has no public name: each thread is named the given name followed by the next count.
package io.fabric.sdk.android;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {

    private final String name;
    private final AtomicLong count;

    public NamedThreadFactory(String name, AtomicLong count) {
        this.name = name;
        this.count = count;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name + count.getAndIncrement());
    }
}
