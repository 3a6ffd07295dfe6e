// Stand-in for Play services' silent sign-in call. Run by the connection's dispatcher, it finds no
// account and ends with SIGN_IN_REQUIRED (4).
package signincore;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import calls.CountdownHolder;
import signin.SignInOutcome;

public final class SilentSignInCall extends BasePendingResult {
    public final Context context;
    public final GoogleSignInOptions options;

    public SilentSignInCall(CountdownHolder connection, Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public void run() {
        h0(new SignInOutcome(SignInStore.getInstance(context).getSavedAccount(), new Status(null, 4)));
    }
}
