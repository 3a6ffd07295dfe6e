// Stand-in for Play services' GoogleSignInAccount: the e-mail, the granted scopes and the expiry
// in epoch seconds. The sign-in stand-in never creates one.
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.List;

public final class GoogleSignInAccount implements Parcelable {
    public final String email;
    public final List<Scope> grantedScopes;
    public final long expirationTimeSecs;

    public GoogleSignInAccount(String email, List<Scope> scopes, long expirySeconds) {
        this.email = email;
        this.grantedScopes = scopes;
        this.expirationTimeSecs = expirySeconds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the e-mail, the scope uris and the expiry; the library's account also
        // parcels fields such as its id and tokens.
        dest.writeString(email);
        ArrayList<String> uris = new ArrayList<>();
        for (Scope scope : grantedScopes) {
            uris.add(scope.uri);
        }
        dest.writeStringList(uris);
        dest.writeLong(expirationTimeSecs);
    }

    public static final Creator<GoogleSignInAccount> CREATOR = new Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel in) {
            String email = in.readString();
            ArrayList<String> uris = new ArrayList<>();
            in.readStringList(uris);
            ArrayList<Scope> scopes = new ArrayList<>();
            for (String uri : uris) {
                scopes.add(new Scope(uri));
            }
            return new GoogleSignInAccount(email, scopes, in.readLong());
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };
}
