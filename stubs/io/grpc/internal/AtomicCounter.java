// Stands in for gRPC's AtomicLong counter, a class gRPC keeps package-private.
package io.grpc.internal;

import java.util.concurrent.atomic.AtomicLong;

public final class AtomicCounter implements LongCounter {

    private final AtomicLong count = new AtomicLong();

    public AtomicCounter() {
    }

    @Override
    public void add(long delta) {
        count.getAndAdd(delta);
    }

    @Override
    public long value() {
        return count.get();
    }
}
