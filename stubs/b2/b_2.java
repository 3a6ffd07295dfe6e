// Stand-in for Play services' GoogleSignInOptions.Builder (minified): a the scopes, d ID token
// requested, e the server client id; b(Scope) adds a scope and a() builds.
package b2;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class b_2 {
    public final Set<Scope> a;
    public boolean d;
    public String e;
    private final GoogleSignInOptions base;

    public b_2(GoogleSignInOptions options) {
        this.base = options;
        this.a = new HashSet<>(options.k);
        this.d = options.m;
        this.e = options.p;
    }

    public b_2 b(Scope scope) {
        a.add(scope);
        return this;
    }

    public GoogleSignInOptions a() {
        if (a.contains(GoogleSignInOptions.x) && a.contains(GoogleSignInOptions.w)) {
            a.remove(GoogleSignInOptions.w);
        }
        if (d) {
            a.add(GoogleSignInOptions.v);
        }
        return new GoogleSignInOptions(3, new ArrayList<>(a), base.l, d, base.n, base.o, e, base.q,
                GoogleSignInOptions.w(base.r), base.s);
    }
}
