package auth;

import com.google.android.gms.internal.measurement.k3_2;

import java.util.Arrays;

import common.Equality;

/**
 * Value wrapper around a token string; equality and hash depend on the token alone.
 */
public final class Token {
    public final String token;

    public Token(String token) {
        this.token = token;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Token)) {
            return false;
        }
        return Equality.equal(this.token, ((Token) obj).token);
    }

    @Override
    public final int hashCode() {
        // Hashing a one-element array keeps a null token legal: it hashes to 31.
        return Arrays.hashCode(new Object[]{this.token});
    }

    @Override
    public final String toString() {
        k3_2 helper = new k3_2(this);
        helper.c("token", this.token);
        return helper.toString();
    }
}
