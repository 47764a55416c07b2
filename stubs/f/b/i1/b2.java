// Stands in for gRPC's obfuscated LongAdder counter (no public name; the app calls it
// f.b.i1.b2). e is null when LongAdder can be used, else what using it threw.
package f.b.i1;

import java.util.concurrent.atomic.LongAdder;

public final class b2 implements f1 {

    public static final Throwable e;

    static {
        Throwable failure = null;
        try {
            new LongAdder().add(1L);
        } catch (Throwable t) {
            failure = t;
        }
        e = failure;
    }

    private final LongAdder adder = new LongAdder();

    public b2() {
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
