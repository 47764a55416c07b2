// Stand-in for the Google sign-in API: reads the answer of the sign-in screen.
//
// The sign-in screen answers with an Intent carrying the signed-in account as two String
// extras: GoogleSignInAccount.EXTRA_ID (required) and GoogleSignInAccount.EXTRA_EMAIL. Such an
// answer is a successful sign-in, and the account becomes the last signed-in one; no answer
// (null) or one without EXTRA_ID is a cancelled sign-in, and nobody gets signed in.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInApi {

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(GoogleSignInAccount.EXTRA_ID);
        if (id == null) {
            return new GoogleSignInResult(new Status(CommonStatusCodes.CANCELED), null);
        }
        GoogleSignInAccount account =
                new GoogleSignInAccount(id, data.getStringExtra(GoogleSignInAccount.EXTRA_EMAIL));
        GoogleSignIn.lastSignedInAccount = account;
        return new GoogleSignInResult(Status.RESULT_SUCCESS, account);
    }
}
