// Stand-in for the Google auth entry point: only the sign-in API, which reads the answer of
// the sign-in screen (see GoogleSignInApi).
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public final class Auth {

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();

    private Auth() {
    }
}
