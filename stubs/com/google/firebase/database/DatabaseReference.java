// Stand-in for a Firebase Realtime Database reference: a path into the in-memory tree of
// FirebaseDatabase. Writes complete at once; single-value listeners are called at once with
// what is stored at the path.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** The reference to a child path; "a/b" goes two levels down. */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    public Task<Void> setValue(Object value) {
        database.write(path, value);
        return Tasks.forResult(null);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        // Calls back before returning; Firebase calls back later, on the main thread.
        listener.onDataChange(new DataSnapshot(database.read(path)));
    }
}
