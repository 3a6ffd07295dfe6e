// Stand-in for Play services' GoogleSignInClient. signInMode() tells which sign-in is available:
// 3 is the fallback mode used when Google Play services are missing, as here, in which no silent
// sign-in is tried. resultMapper turns a GoogleSignInResult into its account.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.PendingResultUtil;

public class GoogleSignInClient {
    public static final PendingResultUtil.ResultConverter resultMapper = new PendingResultUtil.ResultConverter() {
        @Override
        public Object convert(Result result) {
            return ((GoogleSignInResult) result).account;
        }
    };

    public final GoogleApiClient connection;
    public final Context context;
    public final Object apiOptions;

    public GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.context = activity.getApplicationContext();
        this.apiOptions = options;
        this.connection = new GoogleApiClient();
    }

    public int signInMode() {
        return 3;
    }
}
