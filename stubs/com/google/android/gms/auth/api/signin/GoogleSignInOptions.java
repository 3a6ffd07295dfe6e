// Stand-in for Play services' GoogleSignInOptions (minified member names). k: scopes; l: account;
// m: ID token requested; n: server auth code requested; o: force refresh-token code; p: server
// client id; q: hosted domain; r: extensions; s: log session id. t is DEFAULT_GAMES_SIGN_IN;
// u, v, w, x are the email, openid, games_lite and games scopes; w(List) maps extensions by type.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GoogleSignInOptions {
    public static final Scope u = new Scope("email");
    public static final Scope v = new Scope("openid");
    public static final Scope w = new Scope("https://www.googleapis.com/auth/games_lite");
    public static final Scope x = new Scope("https://www.googleapis.com/auth/games");
    public static final GoogleSignInOptions t;

    static {
        ArrayList<Scope> scopes = new ArrayList<>();
        scopes.add(w);
        t = new GoogleSignInOptions(3, scopes, null, false, false, false, null, null, new HashMap(), null);
    }

    public final ArrayList<Scope> k;
    public final Account l;
    public final boolean m;
    public final boolean n;
    public final boolean o;
    public final String p;
    public final String q;
    public final ArrayList r;
    public final String s;

    public GoogleSignInOptions(int version, ArrayList scopes, Account account, boolean m, boolean n, boolean o,
                               String serverClientId, String hostedDomain, HashMap extensions, String logSessionId) {
        this.k = new ArrayList<>(scopes);
        this.l = account;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = serverClientId;
        this.q = hostedDomain;
        this.r = new ArrayList(extensions == null ? new ArrayList() : extensions.values());
        this.s = logSessionId;
    }

    public static HashMap w(List extensions) {
        HashMap map = new HashMap();
        if (extensions != null) {
            for (Object extension : extensions) {
                map.put(extension.getClass().getName(), extension);
            }
        }
        return map;
    }
}
