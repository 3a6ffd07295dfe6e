// Stand-in for a minified helper that GameActionTask case 10 hands each id-token listener of
// FirebaseAuth to: reject() rejects the value it is handed.
package com.google.firebase.auth.internal;

public class UnexpectedListener {
    public static void reject(Object value) {
        throw new IllegalStateException("Unexpected listener: " + value);
    }
}
