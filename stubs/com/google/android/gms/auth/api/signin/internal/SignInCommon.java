// Stand-in for Play services' shared sign-in helper (minified in the app): its logger, and
// getSignInIntent(), which builds the Intent that opens SignInHubActivity.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.logging.Logger;

public final class SignInCommon {
    public static final Logger log = new Logger("GoogleSignInCommon");

    public static Intent getSignInIntent(Context context, GoogleSignInOptions options) {
        log.d("getSignInIntent()");
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        intent.setPackage(context.getPackageName());
        intent.setClass(context, SignInHubActivity.class);
        return intent;
    }
}
