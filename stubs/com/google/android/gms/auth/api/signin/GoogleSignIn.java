// Stand-in for Google sign-in: nobody is signed in until the sign-in screen answers with an
// account (see GoogleSignInApi); from then on that account is the last signed-in one for the
// rest of the process.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

import com.google.android.gms.common.api.Scope;

public final class GoogleSignIn {

    static volatile GoogleSignInAccount lastSignedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    /**
     * Every account here was signed in through the games sign-in, which asks for exactly the
     * games scope, so a signed-in account holds the scopes asked for.
     */
    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        return account != null;
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }
}
