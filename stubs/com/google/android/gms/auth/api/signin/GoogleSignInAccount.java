// Stand-in for a Google account signed in to the app: its id and email.
//
// The sign-in screen hands the account back as two String extras of its answer Intent:
// EXTRA_ID ("com.google.android.gms.auth.api.signin.EXTRA_ACCOUNT_ID", required) and
// EXTRA_EMAIL ("com.google.android.gms.auth.api.signin.EXTRA_ACCOUNT_EMAIL").
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    public static final String EXTRA_ID = "com.google.android.gms.auth.api.signin.EXTRA_ACCOUNT_ID";
    public static final String EXTRA_EMAIL = "com.google.android.gms.auth.api.signin.EXTRA_ACCOUNT_EMAIL";

    private final String id;
    private final String email;

    public GoogleSignInAccount(String id, String email) {
        this.id = id;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }
}
