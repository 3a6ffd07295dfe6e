// Stand-in for Play services' silent sign-in call (minified in the app). Run by the client's
// dispatcher, it finds no account and ends with SIGN_IN_REQUIRED (4).
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class SilentSignInCall extends BasePendingResult {
    public final Context context;
    public final GoogleSignInOptions options;

    public SilentSignInCall(GoogleApiClient client, Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public void run() {
        setResult(new GoogleSignInResult(Storage.getInstance(context).getSavedDefaultGoogleSignInAccount(), new Status(null, 4)));
    }
}
