// Stands in for gRPC's obfuscated AtomicLong counter (no public name; the app calls it
// f.b.i1.h, written h_2).
package f.b.i1;

import java.util.concurrent.atomic.AtomicLong;

public final class h_2 implements f1 {

    private final AtomicLong count = new AtomicLong();

    public h_2() {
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
