// Stand-in for Play services' GoogleSignInAccount (minified member names): m is the e-mail, s the
// granted scopes, q the expiry in epoch seconds. The sign-in stand-in never creates one.
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.List;

public final class GoogleSignInAccount implements Parcelable {
    public final String m;
    public final List<Scope> s;
    public final long q;

    public GoogleSignInAccount(String email, List<Scope> scopes, long expirySeconds) {
        this.m = email;
        this.s = scopes;
        this.q = expirySeconds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(m);
        ArrayList<String> uris = new ArrayList<>();
        for (Scope scope : s) {
            uris.add(scope.uri);
        }
        dest.writeStringList(uris);
        dest.writeLong(q);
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
