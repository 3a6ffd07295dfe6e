// Stand-in for Play services' GoogleSignInClient. signInMode() tells which sign-in is available:
// 3 is the fallback mode used when Google Play services are missing, as here, in which no silent
// sign-in is tried. resultMapper turns a GoogleSignInResult into its account.
package signin;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Result;

import calls.CountdownHolder;
import mapping.ResultMapper;

public class SignInClient {
    public static final ResultMapper resultMapper = new ResultMapper() {
        @Override
        public Object map(Result result) {
            return ((SignInOutcome) result).account;
        }
    };

    public final CountdownHolder connection;
    public final Context context;
    public final Object apiOptions;

    public SignInClient(Activity activity, GoogleSignInOptions options) {
        this.context = activity.getApplicationContext();
        this.apiOptions = options;
        this.connection = new CountdownHolder();
    }

    public int signInMode() {
        return 3;
    }
}
