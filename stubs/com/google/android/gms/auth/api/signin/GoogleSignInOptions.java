// Stand-in for Play services' GoogleSignInOptions, with its Builder. extensions are mapped by type
// in mapExtensions.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class GoogleSignInOptions {
    public static final Scope SCOPE_EMAIL = new Scope("email");
    public static final Scope SCOPE_OPEN_ID = new Scope("openid");
    public static final Scope SCOPE_GAMES_LITE = new Scope("https://www.googleapis.com/auth/games_lite");
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN;

    static {
        ArrayList<Scope> scopes = new ArrayList<>();
        scopes.add(SCOPE_GAMES_LITE);
        DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions(3, scopes, null, false, false, false, null, null, new HashMap(), null);
    }

    public final ArrayList<Scope> scopes;
    public final Account account;
    public final boolean idTokenRequested;
    public final boolean serverAuthCodeRequested;
    public final boolean forceCodeForRefreshToken;
    public final String serverClientId;
    public final String hostedDomain;
    public final ArrayList extensions;
    public final String logSessionId;

    public GoogleSignInOptions(int version, ArrayList scopes, Account account, boolean idTokenRequested,
                               boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken,
                               String serverClientId, String hostedDomain, HashMap extensions, String logSessionId) {
        // The version argument is not kept here; the library's options store it.
        this.scopes = new ArrayList<>(scopes);
        this.account = account;
        this.idTokenRequested = idTokenRequested;
        this.serverAuthCodeRequested = serverAuthCodeRequested;
        this.forceCodeForRefreshToken = forceCodeForRefreshToken;
        this.serverClientId = serverClientId;
        this.hostedDomain = hostedDomain;
        this.extensions = new ArrayList(extensions == null ? new ArrayList() : extensions.values());
        this.logSessionId = logSessionId;
    }

    public static HashMap mapExtensions(List extensions) {
        HashMap map = new HashMap();
        if (extensions != null) {
            for (Object extension : extensions) {
                // Keys each extension by its class name; the library keys extensions by their
                // integer extension type.
                map.put(extension.getClass().getName(), extension);
            }
        }
        return map;
    }

    /** GoogleSignInOptions.Builder: scopes, whether an ID token is requested, the server client id. */
    public static final class Builder {
        public final Set<Scope> scopes;
        public boolean idTokenRequested;
        public String serverClientId;
        private final GoogleSignInOptions base;

        public Builder(GoogleSignInOptions options) {
            this.base = options;
            this.scopes = new HashSet<>(options.scopes);
            this.idTokenRequested = options.idTokenRequested;
            this.serverClientId = options.serverClientId;
        }

        public Builder requestScopes(Scope scope) {
            // Adds one scope; the library's requestScopes also takes further scopes as varargs.
            scopes.add(scope);
            return this;
        }

        public GoogleSignInOptions build() {
            if (scopes.contains(SCOPE_GAMES) && scopes.contains(SCOPE_GAMES_LITE)) {
                scopes.remove(SCOPE_GAMES_LITE);
            }
            if (idTokenRequested) {
                scopes.add(SCOPE_OPEN_ID);
            }
            return new GoogleSignInOptions(3, new ArrayList<>(scopes), base.account, idTokenRequested,
                    base.serverAuthCodeRequested, base.forceCodeForRefreshToken, serverClientId,
                    base.hostedDomain, mapExtensions(base.extensions), base.logSessionId);
        }
    }
}
