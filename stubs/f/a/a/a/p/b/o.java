// Stands in for Crashlytics' obfuscated named thread factory (no public name; the app calls it
// f.a.a.a.p.b.o): each thread is named the given name followed by the next count.
package f.a.a.a.p.b;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class o implements ThreadFactory {

    private final String name;
    private final AtomicLong count;

    public o(String name, AtomicLong count) {
        this.name = name;
        this.count = count;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name + count.getAndIncrement());
    }
}
