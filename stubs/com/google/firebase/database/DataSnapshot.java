// Stand-in for a Firebase Realtime Database snapshot: the value read at a path.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** An inner node left without children holds nothing. */
    public boolean exists() {
        return value != null && !(value instanceof Map && ((Map<?, ?>) value).isEmpty());
    }
}
