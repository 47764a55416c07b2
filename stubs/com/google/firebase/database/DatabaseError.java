// Stand-in for a Firebase Realtime Database error: a message. The in-memory database never
// fails, so nothing here creates one.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
