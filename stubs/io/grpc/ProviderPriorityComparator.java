// Stands in for gRPC's provider comparator, which has no public name.
// Orders providers by ascending priority, ties by descending class name, so that the
// reverseOrder() the caller sorts with (app.util.AppUtils.loadProviders) puts the highest
// priority first and, among equal priorities, the class names in ascending order.
package io.grpc;

import java.util.Comparator;

public final class ProviderPriorityComparator<T> implements Comparator<T> {

    private final InternalServiceProviders.PriorityAccessor<T> accessor;

    public ProviderPriorityComparator(InternalServiceProviders.PriorityAccessor<T> accessor) {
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
