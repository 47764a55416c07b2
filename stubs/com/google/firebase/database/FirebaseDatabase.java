// Stand-in for the Firebase Realtime Database: one in-memory tree of values for the whole
// process, empty at start; only setValue() calls fill it. Nothing reaches a server.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    /** Inner nodes are maps from child key to child node; leaves are the values set. */
    private final Map<String, Object> root = new LinkedHashMap<>();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    /** Replaces what is at the path (with its children); null removes it. */
    @SuppressWarnings("unchecked")
    synchronized void write(List<String> path, Object value) {
        if (path.isEmpty()) {
            root.clear();
            // A value other than a map at the root is dropped; Firebase would store it there.
            if (value instanceof Map) {
                root.putAll((Map<String, Object>) value);
            }
            return;
        }
        Map<String, Object> node = root;
        for (String key : path.subList(0, path.size() - 1)) {
            Object child = node.get(key);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                node.put(key, child);
            }
            node = (Map<String, Object>) child;
        }
        String last = path.get(path.size() - 1);
        if (value == null) {
            node.remove(last);
        } else {
            node.put(last, value);
        }
    }

    /** The value at the path: a map of its children for an inner node, null when absent. */
    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }
}
