// Stand-in for Play services' sign-in Storage. Nobody can sign in here, so there is no saved
// account and no saved options.
package signincore;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class SignInStore {
    private static SignInStore instance;

    public GoogleSignInOptions savedOptions;

    public static synchronized SignInStore getInstance(Context context) {
        if (instance == null) {
            instance = new SignInStore();
        }
        return instance;
    }

    public synchronized GoogleSignInAccount getSavedAccount() {
        return null;
    }
}
