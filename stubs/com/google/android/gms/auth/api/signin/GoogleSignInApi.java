// Stand-in for the Google sign-in API: reads the answer of the sign-in screen.
//
// The sign-in screen answers with an Intent carrying the signed-in account (the real
// GoogleSignInAccount of play-services-base, a Parcelable) as the extra
// "com.google.android.gms.auth.api.signin.EXTRA_SIGN_IN_ACCOUNT". Such an answer is a
// successful sign-in, and the account becomes the last signed-in one; no answer (null) or one
// without that extra is a cancelled sign-in (CommonStatusCodes.CANCELED), and nobody gets
// signed in.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInApi {

    private static final String EXTRA_SIGN_IN_ACCOUNT =
            "com.google.android.gms.auth.api.signin.EXTRA_SIGN_IN_ACCOUNT";

    @SuppressWarnings("deprecation") // the typed getParcelableExtra needs API 33
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        GoogleSignInAccount account =
                data == null ? null : data.getParcelableExtra(EXTRA_SIGN_IN_ACCOUNT);
        if (account == null) {
            return new GoogleSignInResult(new Status(CommonStatusCodes.CANCELED), null);
        }
        GoogleSignIn.lastSignedInAccount = account;
        return new GoogleSignInResult(Status.RESULT_SUCCESS, account);
    }
}
