// Stands in for gRPC's LongAdder counter, whose constructor gRPC keeps package-private.
// initializationError is null when LongAdder can be used, else what using it threw.
package io.grpc.internal;

import java.util.concurrent.atomic.LongAdder;

public final class LongAdderCounter implements LongCounter {

    public static final Throwable initializationError;

    static {
        Throwable failure = null;
        try {
            new LongAdder().add(1L);
        } catch (Throwable t) {
            failure = t;
        }
        initializationError = failure;
    }

    private final LongAdder adder = new LongAdder();

    public LongAdderCounter() {
    }

    @Override
    public void add(long delta) {
        adder.add(delta);
    }

    @Override
    public long value() {
        return adder.sum();
    }
}
