// Stand-in for Play Games v1's Games.GamesOptions.Builder.
package games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class GamesOptionsBuilder {
    public GoogleSignInAccount account;
    public int flags;

    public GamesOptionsBuilder(int unused) {
    }

    public GamesOptions build() {
        return new GamesOptions(account, flags);
    }
}
