// Stand-in for Play services' sign-in intent helper (minified): a(Context, options) builds the
// Intent that opens SignInHubActivity; the static field a is its logger.
package c2;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import logging.ApiLogger;

public final class l_2 {
    public static final ApiLogger a = new ApiLogger("GoogleSignInCommon");

    public static Intent a(Context context, GoogleSignInOptions options) {
        a.a("getSignInIntent()", new Object[0]);
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        intent.setPackage(context.getPackageName());
        intent.setClass(context, SignInHubActivity.class);
        return intent;
    }
}
