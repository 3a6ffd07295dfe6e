// Stand-in for Play Games v1's Games class: its games scope and GamesOptions with their Builder
// (the signed-in account and option flags).
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

public final class Games {
    public static final Scope SCOPE_GAMES_LITE = new Scope("https://www.googleapis.com/auth/games_lite");

    public static final class GamesOptions {
        public final GoogleSignInAccount account;
        public final int flags;

        GamesOptions(GoogleSignInAccount account, int flags) {
            this.account = account;
            this.flags = flags;
        }

        public static final class Builder {
            public GoogleSignInAccount account;
            public int flags;

            public Builder(int unused) {
            }

            public GamesOptions build() {
                return new GamesOptions(account, flags);
            }
        }
    }
}
