// Stand-in for Play Games v1's Games.GamesOptions: the signed-in account and option flags.
package games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class GamesOptions {
    public final GoogleSignInAccount account;
    public final int flags;

    GamesOptions(GoogleSignInAccount account, int flags) {
        this.account = account;
        this.flags = flags;
    }
}
