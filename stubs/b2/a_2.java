// Stand-in for Play services' GoogleSignInClient under its second set of minified names: the same
// client as signin.SignInClient, with a the context, d the options and d() the sign-in mode.
package b2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import signin.SignInClient;

public final class a_2 extends SignInClient {
    public final Context a;
    public final Object d;

    public a_2(Activity activity, GoogleSignInOptions options) {
        super(activity, options);
        this.a = context;
        this.d = apiOptions;
    }

    public int d() {
        return signInMode();
    }
}
