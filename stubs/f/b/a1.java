// Stands in for gRPC's obfuscated provider comparator (no public name; the app calls it f.b.a1).
// Orders providers by ascending priority, ties by descending class name, so that the
// reverseOrder() the caller sorts with (app.util.AppUtils.loadProviders) puts the highest
// priority first and, among equal priorities, the class names in ascending order.
package f.b;

import io.grpc.InternalServiceProviders;

import java.util.Comparator;

public final class a1<T> implements Comparator<T> {

    private final InternalServiceProviders.PriorityAccessor<T> accessor;

    public a1(InternalServiceProviders.PriorityAccessor<T> accessor) {
        this.accessor = accessor;
    }

    @Override
    public int compare(T first, T second) {
        int byPriority = Integer.compare(accessor.getPriority(first), accessor.getPriority(second));
        if (byPriority != 0) {
            return byPriority;
        }
        return second.getClass().getName().compareTo(first.getClass().getName());
    }
}
