// Stand-in for the Firebase app: one instance per process; the database stand-in needs no
// configuration, so initializing only creates it.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    private FirebaseApp() {
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
