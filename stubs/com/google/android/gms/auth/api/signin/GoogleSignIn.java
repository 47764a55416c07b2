// Stand-in for Google sign-in: nobody is signed in until the sign-in screen answers with an
// account (see GoogleSignInApi); from then on that account is the last signed-in one for the
// rest of the process.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

import com.google.android.gms.common.api.Scope;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class GoogleSignIn {

    static volatile GoogleSignInAccount lastSignedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        // Held in memory only; Google sign-in keeps the account across restarts.
        return lastSignedInAccount;
    }

    /** Whether the account holds all the scopes, granted or requested for it. */
    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        if (account == null) {
            return false;
        }
        Set<Scope> held = new HashSet<>(account.getGrantedScopes());
        held.addAll(account.getRequestedScopes());
        return held.containsAll(Arrays.asList(scopes));
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }
}
